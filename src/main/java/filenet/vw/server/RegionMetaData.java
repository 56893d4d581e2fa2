/*
 * Carries region metadata as one serializable object: arrays of region field, work schedule and
 * SLA definitions plus an integer type flag. A caller fills it once through a constructor and
 * reads it back through the getters, and nothing in the class changes the stored values
 * afterwards. The three done booleans are set only by the longer constructor and have no getters.
 */
package filenet.vw.server;

import filenet.vw.api.VWException;
import filenet.vw.api.VWRegionFieldDefinition;
import filenet.vw.api.VWSLADefinition;
import filenet.vw.api.VWWorkScheduleDefinition;

import java.io.Serializable;

/**
 * A class to be serialized by the PEs
 */
public final class RegionMetaData implements Serializable
{
	/**
	 * Field NO_REGION_DATA_OPTION
	 */
	public static final int NO_REGION_DATA_OPTION=0;

	/**
	 * Field REGION_FIELD
	 */
	public static final int REGION_FIELD=1;

	/**
	 * Field REGION_WORKSCHEDULE
	 */
	public static final int REGION_WORKSCHEDULE=2;

	/**
	 * Field REGION_SLA
	 */
	public static final int REGION_SLA=4;

	public static final int DEFAULT_BUFFER = 500;
	/**
	 * Holds rTypeFlag unchanged; the constants above are 0 and the single bits 1, 2 and 4, so
	 * REGION_FIELD | REGION_SLA would give 5.
	 */
	protected int m_typeFlag;

	/**
	 * Any of these arrays may be null, since the constructors store whatever reference they
	 * receive without checking it.
	 */
	protected VWRegionFieldDefinition[] m_regionFieldDefinitions;

	protected VWWorkScheduleDefinition[] m_regionWorkScheduleDefinitions;

	protected VWSLADefinition[] m_regionSLADefinitions;

	/**
	 * These flags stay false when the four-argument constructor is used.
	 */
	boolean m_regionFieldDone = false;

	boolean m_workScheduleDone = false;

	boolean m_slaDone = false;

	/**
	 * @param rFieldDefs
	 * @param rWorkScheduleDefs
	 * @param rSLADefs
	 * @param rTypeFlag
	 * @throws VWException
	 */
	public RegionMetaData(final VWRegionFieldDefinition[] rFieldDefs, final VWWorkScheduleDefinition[] rWorkScheduleDefs,
			final VWSLADefinition[] rSLADefs, final int rTypeFlag) throws VWException
	{
        // Resetting every field first has no lasting effect, because each is assigned again below
        // or left at its default.
        this.m_regionFieldDefinitions = null;
        this.m_regionWorkScheduleDefinitions = null;
        this.m_regionSLADefinitions = null;		
        this.m_typeFlag = 0;
        this.m_regionFieldDone = false;
        this.m_workScheduleDone = false;
        this.m_slaDone = false;
		m_regionFieldDefinitions = rFieldDefs;
		m_regionWorkScheduleDefinitions = rWorkScheduleDefs;
		m_regionSLADefinitions = rSLADefs;
		m_typeFlag = rTypeFlag;
	}

	/**
     * @param rFieldDefs
     * @param rWorkScheduleDefs
     * @param rSLADefs
     * @param regionFieldDone
     * @param wsDone
     * @param slaDone
     * @param rTypeFlag
     * @throws VWException
     */
    public RegionMetaData(final VWRegionFieldDefinition[] rFieldDefs, final VWWorkScheduleDefinition[] rWorkScheduleDefs,
            final VWSLADefinition[] rSLADefs, final boolean regionFieldDone, final boolean wsDone, final boolean slaDone, final int rTypeFlag) throws VWException
    {
        this.m_regionFieldDefinitions = null;
        this.m_regionWorkScheduleDefinitions = null;
        this.m_regionSLADefinitions = null;     
        this.m_typeFlag = 0;
        this.m_regionFieldDone = false;
        this.m_workScheduleDone = false;
        this.m_slaDone = false;
        m_regionFieldDefinitions = rFieldDefs;
        m_regionWorkScheduleDefinitions = rWorkScheduleDefs;
        m_regionSLADefinitions = rSLADefs;
        // Unlike the shorter constructor, this one takes the done flags from the caller.
        m_regionFieldDone = regionFieldDone;
        m_workScheduleDone = wsDone;
        m_slaDone = slaDone;
        m_typeFlag = rTypeFlag;
    }
	

	/**
	 * Method getTypeFlag.
	 * 
	 * @return an integer
	 */
	public int getTypeFlag()
	{
		return m_typeFlag;
	}

	/**
	 * Method getRegionFieldDefinitions.
	 * 
	 * @return VWRegionFieldDefinition[]
	 */
	public VWRegionFieldDefinition[] getRegionFieldDefinitions()
	{
		// Returns the stored array reference itself, so element changes made through it are seen
		// by every holder of this object.
		return m_regionFieldDefinitions;
	}

	/**
	 * Method getWorkScheduleDefinitions.
	 * 
	 * @return VWWorkScheduleDefinition[]
	 */
	public VWWorkScheduleDefinition[] getWorkScheduleDefinitions()
	{
		return m_regionWorkScheduleDefinitions;
	}

	/**
	 * Method getSLADefinitions.
	 * 
	 * @return VWSLADefinition[]
	 */
	public VWSLADefinition[] getSLADefinitions()
	{
		return m_regionSLADefinitions;
	}
}
