package filenet.vw.api;

import java.io.Serializable;

/**
 * This class is used to represent a time of SLA entry. The SLA type defines characteristics of the
 * entry, like deadline, start time, reminder time, flag to determine if the service level agreement
 * is timed based or date based, if cutoff should is used, if a work schedule is used, etc..
 *
 */
public final class VWSLAEntryDefinition
   extends VWMLABase
   implements Serializable, Cloneable
{
   private static final long serialVersionUID = 7465L;

   /**
    * The  cutoff flag
    */
   private boolean        m_bUseCutOff       = false;

   /**
    * The day adjustment value.
    */
   private int            m_dayAdjustment   = 0;

   /**
    * The days given displacement.
    */
   private boolean        m_bDeadlineInDays  = false;

   /**
    * Flag indicates the use of the work schedule.
    */
   private boolean        m_bUseWorkSchedule  = false;

   /**
    * The fixed time value, if applicable.
    */
   private int            m_fixedTime        = 0;

   /**
    * The reminder value for the SLA entry.
    */
   private int            m_reminder         = 0;

   /**
    * The deadline value for the SLA entry.
    */
   private int            m_deadline         = 0;

   /**
    * The description for the SLA entry.
    */
   private String         m_description      = null;

   /**
    * Cached handle for the parent SLA definition.
    * No set/get node defined because 1-to-1 relationship.
    * Attribute 'm_slaDef' is used to store the handle.
    */
   private transient VWSLADefinition m_slaDef = null;

   /**
    * The change tracking flag.
    */
   private boolean              m_bHasChanged = false;

   public static final int DAY_ADJUSTMENT_SAME_TIME = 0;
   public static final int DAY_ADJUSTMENT_END_OF_BUSINESS_DAY = 1;
   public static final int DAY_ADJUSTMENT_END_OF_DAY = 2;
   public static final int DAY_ADJUSTMENT_FIXED_TIME = 3;
   public static final int DAY_ADJUSTMENT_ADJUSTED_TIME = 4;

   /**
    * Constructor.
    *
    * @param theSLADef [in] - parent SLA definition object.
    */
   protected VWSLAEntryDefinition(VWSLADefinition theSLADef)
   {
      // Initialize the property values.
      m_slaDef = theSLADef;
   }



   /**
    * Constructor.
    *
    * @param theSLADef [in] - parent SLA definition.
    * @param theDeadline [in] - SLA entry deadline.
    * @param theReminder [in] - SLA entry reminder.
    * @param theFixedTime [in] - SLA fixed time number.
    * @param fUseCutooff [in] - the useCutoff flag.
    * @param dayAdjustment [in] - the day adjustment value.
    * @param bDeadlineInDays [in] - the deadline type indicates if the deadline is a
    *                       number of days (true) or number of minutes (false).
    * @param fUseWorkSchedule [in] - indicates if a work schedule is used.
    * @param theDescription [in] - SLA Entry description.
    */
   protected VWSLAEntryDefinition(VWSLADefinition theSLADef,
                                  int   theDeadline,
                                  int   theReminder,
                                  int   theFixedTime,
                                  boolean fUseCutooff,
                                  int   dayAdjustment,
                                  boolean bDeadlineInDays,
                                  boolean fUseWorkSchedule,
                                  String  theDescription )
      throws VWException
   {
      // Initialize the property values.
      m_slaDef = theSLADef;

      m_deadline = theDeadline;
      m_reminder = theReminder;
      m_fixedTime = theFixedTime;

      m_bUseCutOff = fUseCutooff;
      m_dayAdjustment = dayAdjustment;
      m_bDeadlineInDays = bDeadlineInDays;
      m_bUseWorkSchedule = fUseWorkSchedule;

      m_description = theDescription;
   }


   /**
    * Get the deadline value of the SLA entry.
    *
    * @return the deadline value.
    */
   public int getDeadline()
   {
      return m_deadline;
   }


   /**
    * Set the deadline value of the SLA entry.
    *
    * @param theDeadline [in] - the deadline value.
    *
    * @exception VWException
    */
   public void setDeadline( int theDeadline )
      throws VWException
   {
      // Perform the validation of the deadline value. This test is independent of
      // if the value is a day or minutes.
      validateDeadline( theDeadline );

      // Store the deadline value locally.
      m_deadline = theDeadline;

      // Setthe changed flag for the SLA entry definition object.
      setHasChanged(true);
   }

   /**
    * Get the reminder value of the SLA entry.
    *
    * @return the reminder value.
    */
   public int getReminder()
   {
      return m_reminder;
   }

   /**
    * Set the reminder value of the SLA entry.
    *
    * @param theReminder [in] - the reminder value.
    *
    * @exception VWException
    */
   public void setReminder( int theReminder )
      throws VWException
   {
      // Perform the validation of the reminder value. This test is independent of
      // if the value is a day or minutes.
      validateReminder( theReminder );

      // Store the reminder value locally.
      m_reminder = theReminder;

      // Setthe changed flag for the SLA entry definition object.
      setHasChanged(true);
   }


   /**
    * Get the fixed time period for the service level agreement, or 0 if n/a.
    *
    * @return the fixed time period for the SLA, in minutes.
    */
   public int getFixedTime()
   {
      return m_fixedTime;
   }


   /**
    * This method is used to set the fixed time value for the service level agreement.
    *
    * @param theFixedTime [in] - new fixed time value for the service level agreement.
    * @throws VWException
    */
   public void setFixedTime(int theFixedTime)
      throws VWException
   {
      // Ensure that the time value is in a valid range. Note that if the value is
      // not valid, then this method will throw an VWException.
      VWTimeIntervalDefinition.minutesWithinADay(theFixedTime);

      // Store the new fixed time value.
      m_fixedTime = theFixedTime;

      // Setthe changed flag for the service level agreement definition object.
      setHasChanged(true);
   }


   /**
    * Returns if the alert service level agreement uses cutoff. If the reminder is time based, then
    * this value is n/a, but will return false by default.
    *
    * @return boolean flag - true if alert rule use cutoff, false otherwise
    */
   public boolean isCutoffUsed()
   {
      return m_bUseCutOff;
   }


   /**
    * This method is used to set whether the service level agreement uses cutoff.
    * If the reminder is time based, then this value is n/a, but will return false by default.
    *
    * @param theFlag [in] - new value for the 'use cutoff' flag.
    * @throws VWException
    */
   public void setCutoffUsed(boolean theFlag)
      throws VWException
   {
      // Store the new 'use cutoff' flag value.
      m_bUseCutOff = theFlag;

      // Setthe changed flag for the service level agreement definition object.
      setHasChanged(true);
   }


   /**
    * Get the dat adjustment value.
    *
    * @return int - day adjustment flag.
    */
   public int getDayAdjustment()
   {
      return m_dayAdjustment;
   }


   /**
    * This method is used to determine if the deadline is determined based on current day or next day,
    * if so, how the time value is adjust. If the reminder is time based, then this value is n/a.
    *
    * @param theAdjustmentValue [in] - new value for the 'day adjustment' value.
    * @throws VWException
    */
   public void setDayAdjustment(int theAdjustmentValue)
      throws VWException
   {
      // Ensure that the it is a valid value. Note that if the value is
      // not valid, then this method will throw an VWException.
      if( theAdjustmentValue < DAY_ADJUSTMENT_SAME_TIME ||
          theAdjustmentValue > DAY_ADJUSTMENT_ADJUSTED_TIME )
      {
         throw new VWException("vw.api.VWSLAEntryDefinitionInvalidDayAdjustment",
                                "The 'theFlag' parameter is not valid.");
      }

      // Store the new day adjustment value.
      m_dayAdjustment = theAdjustmentValue;

      // Setthe changed flag for the service level agreement definition object.
      setHasChanged(true);
   }


   /**
    * Returns if the alert rule entry deadline is in days or minutes. The deadline value
    * is stored in the same attribute.
    *
    * @return boolean flag - true if alert rule entry deadline is a number of days.
    */
   public boolean isDeadlineInDays()
   {
      return m_bDeadlineInDays;
   }


   /**
    * This method is used to determine if the value specified for the SLA entry is in minutes
    * or in days.
    *
    * @param theFlag [in] - new value for the 'isDaysDisplacement' flag.
    * @throws VWException
    */
   public void setDeadlineInDays(boolean theFlag)
      throws VWException
   {
      // Any number of days for displacement is allowed. Store the new value for
      // 'isDaysDisplacement' flag.
      m_bDeadlineInDays = theFlag;

      // Setthe changed flag for the service level agreement definition object.
      setHasChanged(true);
   }


   /**
    * Returns if alert rule entry uses a work schedule for time calculation.
    * If the reminder is time based, then this value is n/a, but will return false by default.
    *
    * @return boolean flag - true if alert rule entry uses a work schedule
    */
   public boolean isWorkScheduleUsed()
   {
      return m_bUseWorkSchedule;
   }


   /**
    * This method is used to indicated if a work schedule is used or not.
    * If the reminder is time based, then this value is n/a, but will return false by default.
    *
    * @param theFlag [in] - new value for the usage of work schedule flag.
    * @throws VWException
    */
   public void setWorkScheduleUsed(boolean theFlag)
      throws VWException
   {
      // Store the new 'use work schedule' flag value.
      m_bUseWorkSchedule = theFlag;

      // Setthe changed flag for the service level agreement definition object.
      setHasChanged(true);
   }


   /**
    * Get the description of the SLA Entry.
    *
    * @return description.
    */
   public String getDescription()
   {
      return m_description;
   }

   /**
    * Set the description of the SLA Entry.
    *
    * @param theDescription [in] - new description.
    *
    * @exception VWException
    */
   public void setDescription( String theDescription )
      throws VWException
   {
      // Set the description attribute.
      m_description = theDescription;

      // Setthe changed flag for the Service Level Agreement definition object.
      setHasChanged(true);
   }


   /**
    * Get the current value of the object changed flag.
    *
    * @return boolean flag that represents the current changed flag.
    * @throws VWException
    */
   protected boolean getHasChanged()
      throws VWException
   {
      return m_bHasChanged;
   }


   /**
    * Set the value of the changed flag.
    *
    * @param theNewValue [in] - the new value for the changed flag.
    * @throws VWException
    */
   protected void setHasChanged(boolean theNewValue)
      throws VWException
   {
      m_bHasChanged = theNewValue;

      // Set the changed flag on the parent object, so that the set object (collection) is update
      // on the server - in case the ojbect itself or its children have been changed.
      if(m_slaDef != null)
         m_slaDef.setHasChanged(theNewValue);
   }


   /**
    * This method is used define the operations to be done on the object when cloning.
    */
   protected Object clone()
   {
      VWSLAEntryDefinition slaDef = null;

      try
      {
         slaDef = (VWSLAEntryDefinition)super.clone();
      }
      catch (CloneNotSupportedException cnsEx)
      {
         // This exception is unlikely to be thrown (since the class implements Cloneable),
         // if it occurs, set the return value to null.
         slaDef = null;
      }

      return slaDef;
   }



   /**
    * This method is used to get the XML representation of the definition object.
    * @param theBuffer
    * @param baseIndent
    * @exception VWException
    */
   protected void toXML( StringBuilder theBuffer, String baseIndent )
      throws VWException
   {
      if( theBuffer == null )
         throw new VWException( "vw.api.VWSLAEntryDefinitionNullBuffer",
                                  "buffer parameter cannot be null." );

       // Check if indent is provided.
      if( baseIndent == null )
         baseIndent = "";

      final String INDENT_0 = baseIndent;
      final String INDENT_1 = INDENT_0 + "\t";


      // 1.
      // NOTE: How does one handle the situation when the "name' property contains
      //       characters that are not alpha-numeric and that would not be
      //       allowed to be authored???

      // 2. Build the XML for the SLA Entry Definition object.
      theBuffer.append( INDENT_0 + "<" + "SLAEntryDefinition" + "\n" );

      if( m_description != null )
         theBuffer.append( INDENT_1 + "Description" + "=\"" + VWXMLHandler.toXMLString(m_description) + "\"\n" );

      theBuffer.append( INDENT_1 + "UseCutOff" + "=\"" + VWXMLHandler.booleanToString(m_bUseCutOff) + "\"\n" );
      theBuffer.append( INDENT_1 + "DayAdjustment" + "=\"" + dayAdjustmentToString( m_dayAdjustment ) + "\"\n" );
      theBuffer.append( INDENT_1 + "DayCalculation" + "=\"" + VWXMLHandler.booleanToString(m_bDeadlineInDays) + "\"\n" );
      theBuffer.append( INDENT_1 + "UseWorkSchedule" + "=\"" + VWXMLHandler.booleanToString(m_bUseWorkSchedule) + "\"\n" );
      theBuffer.append( INDENT_1 + "FixedTime" + "=\"" + Integer.toString(m_fixedTime) + "\"\n" );
      theBuffer.append( INDENT_1 + "Deadline" + "=\"" + Integer.toString(m_deadline) + "\"\n" );
      theBuffer.append( INDENT_1 + "Reminder" + "=\"" + Integer.toString(m_reminder) + "\"/>\n" );
   }


   /**
    * Update this object and all children objects with a references
    * to their parent object.
    *
    * @param slaDefinition
    */
   protected void updateReferences( VWSLADefinition slaDefinition )
   {
      // Set parent reference.
      m_slaDef = slaDefinition;

      if( slaDefinition != null )
      {
         super.setSession( slaDefinition.getSession() );
      }

   }


   /**
    * Validate fields of this entry before the object is saved on the server.
    */
   protected void validateDataBeforeCommit( String SLAName, int SLAIndex )
   {
      // Perform validation of the property values.
      // NOTE: If you add more properties to check, put their tests in the proper order.

      // 1. Use Cutoff Check - NOT valid if no work schedule is used.
      if( m_bUseCutOff == true &&
          m_bUseWorkSchedule == false )
      {
         throw new VWException("vw.api.VWSLAEntryUseCutOffRequiresWorkSchedule",
                                "For an SLA entry to use cutoff, a WorkSchedule must be used.");
      }

      // 2. Validate the reminder value.
      validateReminder( m_reminder );

      // 3. Validate the deadline value.
      validateDeadline( m_deadline );

      if (m_bDeadlineInDays)
      {
         // 4. Adjusted time and end of business day adjustments require a work schedule.
         if (((m_dayAdjustment == 4) || (m_dayAdjustment == 1)) && (!m_bUseWorkSchedule))
         {
            throw new VWException("vw.api.VWSLAEntryDayAdjustmentTypeRequiresWorkSchedule",
                                   "\"{0}\" type requires using a work schedule.",
                                   dayAdjustmentToString(m_dayAdjustment));
         }
         // 5. If we use the fixed time adjustment, validate the fixed time value.
         else if (m_dayAdjustment == 3)
         {
            // If FixedTime is used, need to validate that the minutes used are within a day.
            VWTimeIntervalDefinition.minutesWithinADay(m_fixedTime);
         }
      }
      else
      {
        // 6. If we use a time based SLA, make sure that reminder is before the deadline.
        if (m_reminder > 0 && m_reminder >= m_deadline)
        {
           throw new VWException(
                 "vw.api.VWSLAEntryReminderMustBeBeforeDeadlineForTimeBasedSLA",
                 "For time-based SLA, reminder must be before deadline.");
        }
      }
   }


   /**
    * Validate the deadline against negative values.
    */
   private void validateDeadline( int theDeadline )
   {
      // If deadline is negative, throw exception.
      if ( theDeadline < 0 )
         throw new VWException("vw.api.VWSLAEntryNegativeDeadline",
                                "Negative deadline value {0} not allowed",String.valueOf( theDeadline ));
   }


   /**
    * Validate the reminder against negative values.
    */
   private void validateReminder( int theReminder )
   {
      // If reminder is negative, throw exception.
      if ( theReminder < 0 )
         throw new VWException("vw.api.VWSLAEntryNegativeReminder",
                                "Negative reminder value {0} not allowed",String.valueOf( theReminder ));
   }


   /**
    * Get the day adjustment value as a string.
    *
    * @param dayAdjustment
    *
    * @return the string form of the day adjustment value.
    * @throws VWException
    */
   public static String dayAdjustmentToString( int dayAdjustment )
      throws VWException
   {
      switch (dayAdjustment)
      {
         case DAY_ADJUSTMENT_SAME_TIME :
            return "SameTime";

         case DAY_ADJUSTMENT_END_OF_BUSINESS_DAY :
            return "EndOfBusinessDay";

         case DAY_ADJUSTMENT_END_OF_DAY :
            return "EndOfDay";

         case DAY_ADJUSTMENT_FIXED_TIME :
            return "FixedTime";

         case DAY_ADJUSTMENT_ADJUSTED_TIME :
            return "AdjustedTime";
      }

      // Unknown day adjustment value.
      throw new VWException( "vw.api.VWSLAEntryInvalidDayAdjustmentType",
                               "Invalid day adjustment type value." );
   }

}
