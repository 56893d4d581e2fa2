package filenet.vw.api;

import java.io.Serializable;

/**
 *   This class wraps the WorkDayDefinition  
 **/   
public final class VWWorkDayDefinition extends VWMLABase implements Serializable,Cloneable
{
	private static final long serialVersionUID = 7464L;

   private int			m_dayIndex   = -1;		
   private int  		m_cutOffTime = -1;	
   private boolean		m_hasChanged = false;      
   
   private VWTimeIntervalDefinition m_timeIntervalDefs[] = new VWTimeIntervalDefinition[0];	// list of VWTimeIntervalDefinition objects
   private VWArrayHandler m_timeIntervalDefsHandler = new VWArrayHandler();
	
   private transient VWWorkScheduleDefinition  m_workScheduleDef = null;
				
	// CONSTRUCTORS
	/**
	 *   Constructor.
	 *   @param wsDef - the owning work schedule definition
	 *   @param theDayIndex - weekday index in the range 0 to 6
	 **/ 
	protected VWWorkDayDefinition( VWWorkScheduleDefinition wsDef, int theDayIndex ) throws VWException
	{
		m_workScheduleDef = wsDef;
		validateDayIndex( theDayIndex );
	    m_dayIndex = theDayIndex;
	}
	
	private void validateDayIndex( int theDayIndex ) throws VWException
	{
		if( theDayIndex < 0 || theDayIndex > 6 )
			throw new VWException("vw.api.VWWorkDayDefinition.InvalidDayIdx","Day Index is not within range (0-6)");
	}

	protected VWWorkDayDefinition( VWWorkScheduleDefinition wsDef, int theDayInx, int theCutoffTime, VWTimeIntervalDefinition[] theTimeIntervalDefs ) throws VWException
	{		
		m_workScheduleDef = wsDef;
		validateDayIndex(theDayInx) ;
		m_dayIndex = theDayInx;
		validateCutOff(theCutoffTime) ;
		m_cutOffTime = theCutoffTime;
		// work on time intervals
		validateAndSetTimeIntervals( theTimeIntervalDefs );
	}
	
	/** Only to be used when this object is constructed for the server object **/
	protected VWWorkDayDefinition( int theDayInx, int theCutoffTime, VWTimeIntervalDefinition[] theTimeIntervalDefs ) throws VWException
	{
		m_dayIndex = theDayInx;
		m_cutOffTime = theCutoffTime;
		if( theTimeIntervalDefs != null )
			for( int i=0; i < theTimeIntervalDefs.length ; ++i )
				addTimeIntervalDefinition( theTimeIntervalDefs[i], true );			
	}
	
	/**
	 * @return the workday index indicating the day of week, in the range 0 to 6
	 */		
	public int getDayIndex() throws VWException
	{				
		return m_dayIndex; 
	}
	
	/**
	 * @return workday cut off time in minutes
	 */		
	public int getCutOffTime()
	{		
		return m_cutOffTime;
	}
	
	/**
	 * <p>
	 * Set the cut off time. The unit measure is in minutes after midnight. This value should be
	 * in the range -1 to 1440.
	 * @param theCutOffTime - the minutes after midnight
	 * @throws VWException if the parameter violates any constraint			
	 */	
	public void setCutOffTime( int theCutOffTime ) throws VWException
	{
		validateCutOff( theCutOffTime );
		m_cutOffTime = theCutOffTime;
		setHasChanged(true);
	}

	private void validateCutOff( int theCutOffTime ) throws VWException
	{
		if( theCutOffTime < -1 )
			throw new VWException("vw.api.VWWorkDayNegativeCutoffTime","Negative cut off value {0} not allowed", String.valueOf(theCutOffTime) ) ;
		else if( theCutOffTime > 1440 )
				throw new VWException("vw.api.VWWorkDayTooLargeCutOffTime","The start time value {0} is greater than 24 hours", String.valueOf(theCutOffTime) ) ;		
	}	
	
	/**
	 * @return the VWTimeIntervalDefinition entries, or null if there are none. This data represents the work time intervals.
	 */		
	public VWTimeIntervalDefinition[] getTimeIntervalDefinitions()  throws VWException
	{		
		if( m_timeIntervalDefsHandler.getElementCount() > 0 )
		{
			m_timeIntervalDefs = (VWTimeIntervalDefinition[])m_timeIntervalDefsHandler.getElements(m_timeIntervalDefs);
			return m_timeIntervalDefs;
		}
		return null;
	}
	

	/**
	 * <p>
	 * Creates a work time interval and adds it to this work day.
	 * @param startTime - the start time to set
	 * @param endTime - the end time to set
	 * @return the newly associated VWTimeIntervalDefinition object ref.
     * @throws VWException if the <code>startTime</code> and <code>endTime</code> parameters violate any constraints.				
	 */			
	public VWTimeIntervalDefinition createTimeIntervalDefinition( int startTime, int endTime ) throws VWException
	{
		VWTimeIntervalDefinition newTimeIntervalDef = new VWTimeIntervalDefinition( startTime, endTime );
		newTimeIntervalDef.setOwnerRef(this);
		m_timeIntervalDefs = (VWTimeIntervalDefinition[])m_timeIntervalDefsHandler.addElementToArray(m_timeIntervalDefs,newTimeIntervalDef );
		setHasChanged(true);
		return newTimeIntervalDef;
	} 

	/**
	 * <p>
	 * Replaces the VWTimeIntervalDefinition array. The intervals are sorted and each one is
	 * validated against the previous one before it is added; null entries are skipped.
	 * @param theTimeIntervalDefinitions an array of VWTimeIntervalDefinition objects.
	 * @throws VWException if an interval fails validation
	 */			
	public void setTimeIntervalDefinitions( VWTimeIntervalDefinition[] theTimeIntervalDefinitions ) throws VWException
	{
		m_timeIntervalDefs = new VWTimeIntervalDefinition[0];
		m_timeIntervalDefsHandler = new VWArrayHandler();
		m_timeIntervalDefs = (VWTimeIntervalDefinition[])m_timeIntervalDefsHandler.getElements(m_timeIntervalDefs);
		validateAndSetTimeIntervals( theTimeIntervalDefinitions );
		setHasChanged(true);
	}
	
	private void validateAndSetTimeIntervals( VWTimeIntervalDefinition[] theTimeIntervalDefs ) throws VWException
	{
		if( theTimeIntervalDefs != null && theTimeIntervalDefs.length > 0 )
		{	
			// sort the non null entries
			theTimeIntervalDefs = VWTimeIntervalDefinition.sort(theTimeIntervalDefs);
			VWTimeIntervalDefinition previousTimeInterval = null;
			for( int i=0; i < theTimeIntervalDefs.length ; ++i )
			{
				if( theTimeIntervalDefs[i] != null )
				{
					theTimeIntervalDefs[i].validateDataBeforeCommit(previousTimeInterval);
					addTimeIntervalDefinition( theTimeIntervalDefs[i], false );
					previousTimeInterval = theTimeIntervalDefs[i];
				}
			}
		}
	}
	
	protected boolean getHasChanged() throws VWException
	{
		return m_hasChanged;
	}
	
    /**
     * Changes the modification flag of this instance and the one of m_workScheduleDef ( if not null )
     */	
	protected void setHasChanged( boolean theNewValue ) throws VWException
	{
		m_hasChanged = theNewValue;
		if( m_workScheduleDef != null )
		{
			m_workScheduleDef.setHasChanged(theNewValue);
		}
	}	
	
	// .............................................................................................
	// Helper/util methods
	// .............................................................................................

	// adds VWTimeIntervalDefinition
	private void addTimeIntervalDefinition( VWTimeIntervalDefinition TimeIntervalDef, boolean fromServer ) throws VWException
	{
		if( TimeIntervalDef == null )
			return;
		
		TimeIntervalDef.setOwnerRef(this);
	
		m_timeIntervalDefs = (VWTimeIntervalDefinition[])m_timeIntervalDefsHandler.addElementToArray(m_timeIntervalDefs, TimeIntervalDef );
	 	if( !fromServer )
			setHasChanged(true);		 
	}	

    /**
     *	Returns a clone copy of this VWWorkDayDefinition.
     *
     *	@return	Object	Clone copy of this object
     */
    @Override
    protected Object clone()
    {
        try
        {
        	VWWorkDayDefinition	workDayDef = (VWWorkDayDefinition) super.clone();   
        	try
        	{
        		workDayDef.m_timeIntervalDefsHandler = new VWArrayHandler();
        		workDayDef.m_timeIntervalDefs = new VWTimeIntervalDefinition[0];
        		
				if ( m_timeIntervalDefs!= null )
				{
					VWTimeIntervalDefinition timeIntervalDef = null;
		            for (int i = 0; i < m_timeIntervalDefs.length; i++) 
		            {   
		            	if ((m_timeIntervalDefs[i]) != null) 
		            	{
		            		timeIntervalDef = (VWTimeIntervalDefinition) m_timeIntervalDefs[i].clone();
		            		workDayDef.m_timeIntervalDefs = (VWTimeIntervalDefinition[])workDayDef.m_timeIntervalDefsHandler.addElementToArray(workDayDef.m_timeIntervalDefs, timeIntervalDef);
		            	}
		            }
	        	}
        	}
        	catch( VWException vex )
        	{
        		// swallow exception, this should not happen
        	}        	
			return workDayDef;
        }
        catch (CloneNotSupportedException cnsEx)
        {
            // This should never happen!
        	return null;
        }
    }	
	
	/**
	 * 
	 * @param theBuffer - the buffer the XML is written to
	 * @param baseIndent - base prefix string;
	 * @throws VWException
	 */	
	protected void toXML( StringBuilder theBuffer, String baseIndent ) throws VWException
    {
        if (theBuffer == null)
			throw new VWException("vw.api.VWWorkDayDefinitionNullBuffer", "buffer parameter cannot be null.");
		
		if (baseIndent == null)
			baseIndent = "";
		
		String INDENT_0 = baseIndent;
		String INDENT_1 = INDENT_0 + "\t";
		String INDENT_2 = INDENT_1 + "\t";
		String INDENT_3 = INDENT_2 + "\t";
		theBuffer.append( INDENT_0 + "<" + "WorkDayDefinition" + "\n");
		theBuffer.append( INDENT_1 + "DayIndex"	  + "=\"" + Integer.toString(m_dayIndex) + "\"\n");
		theBuffer.append( INDENT_1 + "CutOffTime" + "=\"" + Long.toString(m_cutOffTime) + "\">\n");
		
		theBuffer.append(INDENT_2 + "<" + "TimeIntervalDefinitions" + ">\n");
		VWTimeIntervalDefinition[] timeIntervalDefs = getTimeIntervalDefinitions();  	
	  	if (timeIntervalDefs != null)
		{
		   for (int nIndex = 0; nIndex < timeIntervalDefs.length; nIndex++)
		   {
			   timeIntervalDefs[nIndex].toXML(theBuffer, INDENT_3);
		   }
		} 
		theBuffer.append(INDENT_2 + "</" + "TimeIntervalDefinitions" + ">\n");
		
		theBuffer.append( INDENT_0 + "</" + "WorkDayDefinition" + ">\n");
    }
		
	/**
     *  @exclude For internal use only
     */
	protected void updateReferences( VWWorkScheduleDefinition workScheduleDef )
	{		
		m_workScheduleDef = workScheduleDef;
		if( workScheduleDef != null )
		{
			super.setSession(workScheduleDef.getSession());
		}
		VWTimeIntervalDefinition[] timeIntervalDefs = getTimeIntervalDefinitions();	
		if( timeIntervalDefs != null )
		{
			for( int nIndex = 0 ; nIndex < timeIntervalDefs.length ; ++nIndex )
			{
				timeIntervalDefs[nIndex].updateReferences(this);
			}
		}
	}

	/**
     *  @exclude For internal use only
     */	
	protected void validateDataBeforeCommit() throws VWException
	{
		VWSpecialDayDefinition.validateCrossFields_CutOffAndTimeIntervals( m_cutOffTime, getTimeIntervalDefinitions(), this, getHasChanged() );
	}
	
}
