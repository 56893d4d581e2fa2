/*
 * Checks region-level definitions, both fetched through a session and built in memory: SLA lists,
 * work schedules and work-basket filters, their XML output, and the validation that refuses bad
 * names, times and combinations. Each refusal goes through refusal, which returns the VWException
 * message so the test can look for a telling phrase in it. Smaller tests cover VWArrayHandler's
 * typed arrays and how VWFieldType maps Java values.
 */
package filenet.vw.api;

import static org.junit.Assert.*;

import org.junit.Test;

public class VWRegionDefinitionsTest
{
    /**
     * Returns the message of the VWException that r throws. If r returns normally, fail throws, so
     * the final return is never reached.
     */
    private static String refusal(Runnable r)
    {
        try
        {
            r.run();
        }
        catch (VWException e)
        {
            return e.getMessage();
        }
        fail("not refused");
        return null;
    }

    @Test
    public void regionSLAsSchedulesAndFilterPrintAndInvalidOnesAreRefused()
    {
        VWSession session = new VWSession("p8admin", "filenet", "CP1");
        // Reads the region's SLA list; toXML writes it out so the day-adjustment attribute can be
        // checked as text.
        VWSLAList slas = session.fetchRegionSLAList(null, -1, false);
        StringBuilder b = new StringBuilder();
        slas.toXML(b);
        assertEquals("StandardClaim", slas.getSLADefinitions()[0].getName());
        assertTrue(b.toString().contains("DayAdjustment=\"EndOfBusinessDay\""));
        VWWorkScheduleDefinition ws = session.fetchRegionWorkScheduleList(null, -1, false).getWorkScheduleDefinitions()[0];
        assertEquals(3, ws.getWorkDayDefinitions().length);
        // Times are minutes from midnight, the scale on which 1441 is refused below as past 24
        // hours; 780 is 13:00, the start of the first day's second interval.
        assertEquals(780, ws.getWorkDayDefinitions()[0].getTimeIntervalDefinitions()[1].getStartTime());
        VWQueueDefinition claims = session.getQueue("Claims").fetchQueueDefinition();
        // A filter on the Claims queue that searches the exposed Customer field with
        // OPERATOR_LIKE, which the XML writes as Operator="6".
        VWWorkBasketFilterDefinition f = new VWWorkBasketDefinition("Claims", claims).createWorkBasketFilterDefinition("ByCustomer");
        f.setSearchField(claims.getExposedField("Customer"), VWWorkBasketFilterDefinition.OPERATOR_LIKE);
        StringBuffer x = new StringBuffer();
        f.toXML(x);
        assertTrue(x.toString().contains("SearchField=\"Customer\"\n\tOperator=\"6\""));
        // A filter name containing ~ and an SLA name starting with F_ are refused, each message
        // quoting the offending characters.
        assertTrue(refusal(() -> f.setName("~All")).contains("~"));
        assertTrue(refusal(() -> slas.createSLADefinition("F_Late")).contains("F_"));
        VWSLAEntryDefinition entry = slas.createSLADefinition("Quick").createSLAEntryDefinition();
        entry.setDeadline(60);
        // A reminder at 90 after a deadline at 60 is refused, and so is a cutoff without a work
        // schedule; with reminder 30 and no cutoff the list validates.
        entry.setReminder(90);
        assertTrue(refusal(slas::validate).contains("reminder must be before deadline"));
        entry.setReminder(30);
        entry.setCutoffUsed(true);
        assertTrue(refusal(slas::validate).contains("cutoff, a WorkSchedule must be used"));
        entry.setCutoffUsed(false);
        slas.validate();
    }

    @Test
    public void slaValidationBranches()
    {
        // An SLA list built with null arguments, apart from any session.
        VWSLAList slas = new VWSLAList(null, null);
        VWSLADefinition sla = slas.createSLADefinition("Days");
        // An SLA with no entries fails validation.
        assertTrue(refusal(slas::validate).contains("at least 1 entry"));
        VWSLAEntryDefinition e = sla.createSLAEntryDefinition();
        // With the deadline in days, adjusted-time day adjustment needs a work schedule, while
        // same-time does not.
        e.setDeadlineInDays(true);
        e.setDayAdjustment(VWSLAEntryDefinition.DAY_ADJUSTMENT_ADJUSTED_TIME);
        assertTrue(refusal(slas::validate).contains("requires using a work schedule"));
        e.setDayAdjustment(VWSLAEntryDefinition.DAY_ADJUSTMENT_SAME_TIME);
        e.setReminder(5);
        e.setDeadline(3);
        slas.validate(); // in days, the reminder may come later
        // A fixed time of 1500 is refused with a message naming it; 1500 minutes lies past the
        // 1440 in a day.
        assertTrue(refusal(() -> e.setFixedTime(1500)).contains("1500"));
        // A name must start with a letter and may be at most 128 characters long, so 129 a's are
        // refused.
        assertTrue(refusal(() -> slas.createSLADefinition("9lives")).contains("must be start with a letter"));
        assertTrue(refusal(() -> slas.createSLADefinition(new String(new char[129]).replace('\0', 'a'))).contains("128"));
    }

    @Test
    public void workDayValidationBranches()
    {
        // Day numbers run from 0 to 6, so 7 is refused.
        assertTrue(refusal(() -> new VWWorkDayDefinition(null, 7)).contains("0-6"));
        VWWorkDayDefinition day = new VWWorkDayDefinition(null, 1);
        // Cutoff times must lie between 0 and 1440 minutes: -2 is refused as negative and 1441 as
        // past 24 hours.
        assertTrue(refusal(() -> day.setCutOffTime(-2)).contains("Negative"));
        assertTrue(refusal(() -> day.setCutOffTime(1441)).contains("24 hours"));
        day.setCutOffTime(600);
        // A day with a cutoff but no work intervals fails validation.
        assertTrue(refusal(day::validateDataBeforeCommit).contains("needs at least one work time interval"));
        // The intervals come back ordered by start time, so 540–720 ends up first although it was
        // given last.
        day.setTimeIntervalDefinitions(new VWTimeIntervalDefinition[] { new VWTimeIntervalDefinition(780, 1020), null, new VWTimeIntervalDefinition(540, 720) });
        assertEquals(540, day.getTimeIntervalDefinitions()[0].getStartTime());
        // Cutoff 1200 lies in neither interval (540–720, 780–1020) and is refused; 900 lies in the
        // second and passes.
        day.setCutOffTime(1200);
        assertTrue(refusal(day::validateDataBeforeCommit).contains("must fall within"));
        day.setCutOffTime(900);
        day.validateDataBeforeCommit();
        // 540–720 and 700–800 share 700–720, so setting them together is refused as an overlap.
        assertTrue(refusal(() -> day.setTimeIntervalDefinitions(new VWTimeIntervalDefinition[] { new VWTimeIntervalDefinition(540, 720),
            new VWTimeIntervalDefinition(700, 800) })).contains("overlaps"));
        // An interval ending at minute 1500 is refused, and an interval whose end 500 comes before
        // its start 600 fails its own validation.
        assertTrue(refusal(() -> day.createTimeIntervalDefinition(600, 1500)).contains("1500"));
        assertTrue(refusal(() -> new VWTimeIntervalDefinition(600, 500).validateDataBeforeCommit(null)).contains("must come after"));
    }

    @Test
    public void arrayHandlerGivesTypedArraysAndRefusesOtherElements()
    {
        VWArrayHandler h = new VWArrayHandler();
        // getElements keeps the array's element type, so an empty VWTimeIntervalDefinition[] comes
        // back castable to that type.
        VWTimeIntervalDefinition[] none = (VWTimeIntervalDefinition[])h.getElements(new VWTimeIntervalDefinition[0]);
        assertEquals(0, none.length);
        VWTimeIntervalDefinition t = new VWTimeIntervalDefinition(0, 60);
        // The result is a new one-element array of the same type, holding the very instance that
        // was added.
        VWTimeIntervalDefinition[] one = (VWTimeIntervalDefinition[])h.addElementToArray(none, t);
        assertSame(t, one[0]);
        // Adding a String is refused with a message naming the expected element type, and the
        // count stays at 1.
        assertTrue(refusal(() -> h.addElementToArray(one, "text")).contains("VWTimeIntervalDefinition"));
        assertEquals(1, h.getElementCount());
    }

    @Test
    public void unsupportedValuesHaveNoFieldType() throws Exception
    {
        // null, a Long, a plain Object, an int array and an empty Object array all map to -1,
        // meaning no field type.
        for (Object o : new Object[] { null, 5L, new Object(), new int[] { 1 }, new Object[0] })
            assertEquals(-1, VWFieldType.getVWFieldType(o));
        // A String array maps to STRING, and an Object array holding an Integer maps to INT.
        assertEquals(VWFieldType.FIELD_TYPE_STRING, VWFieldType.getVWFieldType(new String[0]));
        assertEquals(VWFieldType.FIELD_TYPE_INT, VWFieldType.getVWFieldType(new Object[] { 3 }));
        // Setting a Long attribute value is refused, since Long has no basic field type.
        assertTrue(refusal(() -> new VWAttributeInfo().setFieldValue("Count", 5L)).contains("basic field type"));
    }
}
