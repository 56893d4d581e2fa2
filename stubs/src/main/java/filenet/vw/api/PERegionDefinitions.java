// Stand-in for the Process Engine (the workflow server): a region's SLAs, work schedules and region fields, from the region's element of the engine's data file.
package filenet.vw.api;

import static filenet.vw.api.VWXMLHandler.attr;
import static filenet.vw.api.VWXMLHandler.children;

import filenet.vw.server.RegionMetaData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Builds the definitions as the server does, through their "from server" constructors (hence this package).
 */
public class PERegionDefinitions
{
    private static final List<String> DAY_ADJUSTMENTS = Arrays.asList("SameTime", "EndOfBusinessDay", "EndOfDay", "FixedTime", "AdjustedTime");

    /** The definitions of the kinds asked for (RegionMetaData.REGION_ flags) of the region. */
    public static RegionMetaData fetchRegionDefinitions(Element region, int fetchMode) throws VWException
    {
        List<VWRegionFieldDefinition> fields = new ArrayList<VWRegionFieldDefinition>();
        List<VWWorkScheduleDefinition> schedules = new ArrayList<VWWorkScheduleDefinition>();
        List<VWSLADefinition> slas = new ArrayList<VWSLADefinition>();
        if ((fetchMode & RegionMetaData.REGION_FIELD) != 0)
            for (Element f : children(region, "regionField"))
                fields.add(new VWRegionFieldDefinition(f.getAttribute("name"), VWFieldType.stringToType(f.getAttribute("type")),
                    "true".equals(f.getAttribute("isArray")), attr(f, "description")));
        if ((fetchMode & RegionMetaData.REGION_WORKSCHEDULE) != 0)
            for (Element s : children(region, "workSchedule"))
            {
                List<VWWorkDayDefinition> days = new ArrayList<VWWorkDayDefinition>();
                for (Element d : children(s, "workDay"))
                {
                    List<VWTimeIntervalDefinition> intervals = new ArrayList<VWTimeIntervalDefinition>();
                    for (Element i : children(d, "interval"))
                        intervals.add(new VWTimeIntervalDefinition(Integer.parseInt(i.getAttribute("start")), Integer.parseInt(i.getAttribute("end"))));
                    days.add(new VWWorkDayDefinition(Integer.parseInt(d.getAttribute("day")), Integer.parseInt(d.getAttribute("cutOff")),
                        intervals.toArray(new VWTimeIntervalDefinition[0])));
                }
                schedules.add(new VWWorkScheduleDefinition(s.getAttribute("name"), attr(s, "description"), days.toArray(new VWWorkDayDefinition[0])));
            }
        if ((fetchMode & RegionMetaData.REGION_SLA) != 0)
            for (Element s : children(region, "sla"))
            {
                List<VWSLAEntryDefinition> entries = new ArrayList<VWSLAEntryDefinition>();
                for (Element e : children(s, "entry"))
                    entries.add(new VWSLAEntryDefinition(null, Integer.parseInt(e.getAttribute("deadline")), Integer.parseInt(e.getAttribute("reminder")),
                        Integer.parseInt(e.getAttribute("fixedTime")), "true".equals(e.getAttribute("useCutOff")),
                        DAY_ADJUSTMENTS.indexOf(e.getAttribute("dayAdjustment")), "true".equals(e.getAttribute("deadlineInDays")),
                        "true".equals(e.getAttribute("useWorkSchedule")), attr(e, "description")));
                slas.add(new VWSLADefinition(s.getAttribute("name"), attr(s, "description"), entries.toArray(new VWSLAEntryDefinition[0])));
            }
        return new RegionMetaData(fields.toArray(new VWRegionFieldDefinition[0]), schedules.toArray(new VWWorkScheduleDefinition[0]),
            slas.toArray(new VWSLADefinition[0]), true, true, true, fetchMode);
    }
}
