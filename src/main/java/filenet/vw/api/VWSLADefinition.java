package filenet.vw.api;

import java.io.Serializable;

/**
 * This object represents a service level agreement entity definition. It contains name,
 * description, and the SLA entries. A SLA can have multiple SLA entries.
 *
 */
public final class VWSLADefinition
   extends VWMLABase
   implements Serializable, Cloneable
{
   private static final long serialVersionUID = 7464L;

   /**
    * SLA name.
    */
   private String               m_name            = null;

   /**
    * SLA description.
    */
   private String               m_description     = null;

   /**
    * Cached handle for the SLA list parent object.
    * Attribute 'm_slaList' is used to store the handle.
    */
   private transient VWSLAList  m_slaList         = null;

   /**
    * Array of SLA entries.
    */
   private VWSLAEntryDefinition m_slaEntryDefs[]      = new VWSLAEntryDefinition[0];

   /**
    * Array handler for SLA entry objects.
    */
   private VWArrayHandler       m_slaEntryDefsHandler = new VWArrayHandler();

   /**
    * The change tracking flag.
    */
   private boolean              m_bHasChanged = false;


   /**
    * Constructor.
    *
    * @param theName [in] - SLA name
    * @param theSLAList [in]- SLA list that is the parent object.
    *
    * @exception VWException
    */
   protected VWSLADefinition(String theName, VWSLAList theSLAList)
      throws VWException
   {
      this(theName,null,theSLAList);
   }

   /**
    * Constructor.
    *
    * @param theName [in] - SLA name
    * @param theSLAEntryDefs [in] - array of SLA entry definitions.
    * @param theSLAList [in]- SLA list that is the parent object.
    *
    * @exception VWException
    */
   protected VWSLADefinition(String theName,
                             VWSLAEntryDefinition theSLAEntryDefs[],
                             VWSLAList theSLAList)
      throws VWException
   {
      // Resolve the SLA name value, while performing validation checks.
      // Note: An SLA name can not start with "F_".
      setName(theName);

      setSLAEntryDefinitions(theSLAEntryDefs,false,false);

      // Store the parent SLA list object. It will be used for navigation
      // between objects and also to check if the SLA exists in the list,
      // when its name changes.
      m_slaList = theSLAList;
   }


   /**
    * Constructor used to populate a Java object with the state retrieved from the server.
    *
    * @param name
    * @param theDescription
    * @param theSLAEntryDefs
    * @throws VWException
    */
   protected VWSLADefinition(String name,
                             String theDescription,
                             VWSLAEntryDefinition theSLAEntryDefs[])
      throws VWException
   {
      // The SLA name is not validated here; it is validated before the list is
      // sent to the server.
      // Note: An SLA name can not start with "F_".
      m_name = name;  // Already resolved - retrieved from server.

      // Set the additional (optional) attributes.
      // Note: If input value is null, then the previous value is reset.
      m_description      = theDescription;

      // Resolve the input array of SLA entries. Add each non-null entry to the array.
      setSLAEntryDefinitions(theSLAEntryDefs,true,false);
   }


   /**
    * This method is used to notify the SLA instance that it belongs (child of) to a specific
    * list instance. Used when the obejcts are retrieved from the server. Used to confirm the
    * uniqueness of the SLA "name" property, in case it changes value.
    *
    * @param theSLAList [in] - the cached handle to the SLA list that is the parent object
    * @throws VWException
    */
   protected void setVWSLAList(VWSLAList theSLAList)
      throws VWException
   {
      // Store the parent SLA list object. It will be used for navigation
      // between objects and also to check if the SLA exists in the list,
      // when its name changes.
      m_slaList = theSLAList;
   }


   /**
    * Get the name of the SLA definition.
    *
    * @return String - localized name
    * @throws VWException
    */
   public String getName()
      throws VWException
   {
      return translateStr(m_name);
   }

   /**
    * Get the authored name of the SLA definition.
    *
    * @return String - authored name
    * @throws VWException
    */
   public String getAuthoredName()
      throws VWException
   {
      return translateToAuthored(m_name);
   }


   /**
    * Set the name of the SLA.  This method is private in order to protect the use of 'F_'
    * at the beginning of SLA names.  Note that, when a developer creates a new SLA definition,
    * the SLA name should not start with 'F_'.
    *
    * @param theName [in] - SLA name
    * @throws VWException
    */
   private void setName(String theName)
      throws VWException
   {
      // SLA Name - Validate specified SLA name
      validateName(theName);

      if(theName.equals(m_name))
         // Do nothing if not property is not changing.
         return;

      // Set the name attribute.
      m_name = theName;

      // Ensure that the SLA name is unique within the list (collection).
      if( m_slaList != null )
      {
         int index = m_slaList.getSLADefinitionIndex(theName);
         if(index != -1 )
            throw new VWException("vw.api.VWSLAefinition.SLAAlreadyExists",
                                     "An SLA  definition with that name \"{0}\" already exists.", theName);
      }


      // Setthe changed flag for the Service Level Agreement definition object.
      setHasChanged(true);
   }


   /**
    * Validate the specified SLA name.
    * @param theName
    * @throws VWException
    */
   private void validateName(String theName)
      throws VWException
   {
      // SLA NAme Check - If the name is null, or blank, then throw an exception.
      if (theName != null)
         theName = theName.trim();
      if(theName == null || theName.length() == 0)
         throw new VWException("vw.api.VWSLADefinitionNullName",
                                "The SLA name is invalid, (null or zero length).");

      // SLA NAme Length Check - If the (trimmed) alert name is more the max 128 char length (as long as it needs to be),
      //                          then throw an exception.
      if(theName != null && theName.length() > 128)
         throw new VWException("vw.api.VWSLADefinitionNameTooLong",
                                "The SLA name \"{0}\" can not exceed 128 characters).", theName);
      // SLA names can not start with the system field prefix "F_".
      if( theName.startsWith("F_") )
         throw new VWException("vw.api.VWSLADefinitionInvalidStartChar",
                          "The SLA name \"{0}\" can not start with \"F_\".", theName);

      // SLA NAme - Field Name Check.
      if (!VWFieldType.isValidName(theName))
         throw new VWException("vw.api.VWSLADefinitionNameInvalidName",
                                "The SLA name \"{0}\" must be start with a letter, be alpha numeric and not a reserved word.", theName);
   }


   /**
    * Get the description of the SLA definition.
    *
    * @return SLA description
    * @throws VWException
    */
   public String getDescription()
      throws VWException
   {
      if (m_description != null)
         return translateStr(m_description);
      return null;
   }


   /**
    * Set the description of the SLA.
    *
    * @param theDescription [in] - the new description of the SLA
    * @throws VWException
    */
   public void setDescription(String theDescription)
      throws VWException
   {
      // Set the description attribute.
      m_description = theDescription;

      // Setthe changed flag for the Service Level Agreement definition object.
      setHasChanged(true);
   }


   /**
    * Get the array of service level agreement entry objects. If there are no entries,
    * return null.
    *
    * @return array of SLA entry objects.
    * @throws VWException
    */
   public VWSLAEntryDefinition[] getSLAEntryDefinitions()
      throws VWException
   {
      if (m_slaEntryDefsHandler.getElementCount() > 0)
      {
         // NOTE: The 'm_slaEntryDefs' array is sized to match the 'handler' (beforehand).
         m_slaEntryDefs = (VWSLAEntryDefinition[])m_slaEntryDefsHandler.getElements(m_slaEntryDefs);
         return m_slaEntryDefs;
      }
      else
         return null;
   }


   /**
    * This method is used to create a new SLA entry and add it at the end of the
    * list of SLA entries.
    *
    * @return the new SLA entry definition.
    * @throws VWException
    */
   public VWSLAEntryDefinition createSLAEntryDefinition()
      throws VWException
   {
      VWSLAEntryDefinition newSLAEntryDef = new VWSLAEntryDefinition(this);

      // Add new entry as a child of the SLA definition.
      m_slaEntryDefs = (VWSLAEntryDefinition[])m_slaEntryDefsHandler.addElementToArray(m_slaEntryDefs,newSLAEntryDef);

      // Setthe changed flag for the Service Level Agreement definition object.
      setHasChanged(true);

      return newSLAEntryDef;
   }


   /**
    * This method is used to insert a SLA entry steps. All the current steps are removed. The
    * input array is used to assign the new modified array of steps.
    *
    * @param theSLAEntryDefinitions [in] - array of SLA entry steps to be set.
    * @throws VWException
    */
   public void setSLAEntryDefinitions(VWSLAEntryDefinition theSLAEntryDefinitions[])
      throws VWException
   {
      // Resovle the input array of SLA entries. Add each non-null entry to the array.
      setSLAEntryDefinitions(theSLAEntryDefinitions,false,true);

   }

      /**
    * This method is used to insert a SLA entry steps. All the current steps are removed. The
    * input array is used to assign the new modified array of steps.
    *
    * @param theSLAEntryDefinitions [in] - array of SLA entry steps to be set.
    * @param fromServer [in] - flag indicates that the input values, were setfrom the server.
    * @param validate [in] - flag indicates that an empty input array is rejected.
    * @throws VWException
    */
   private void setSLAEntryDefinitions(VWSLAEntryDefinition theSLAEntryDefinitions[],
                                       boolean fromServer,boolean validate)
      throws VWException
   {
      m_slaEntryDefs       = new VWSLAEntryDefinition[0];
      m_slaEntryDefsHandler = new VWArrayHandler();
      m_slaEntryDefs = (VWSLAEntryDefinition[])m_slaEntryDefsHandler.getElements(m_slaEntryDefs);

      // Resovle the input array of SLA entries. Add each non-null entry to the array.
      if(theSLAEntryDefinitions != null && theSLAEntryDefinitions.length > 0)
      {
         for(int i=0; i<theSLAEntryDefinitions.length; i++)
         {
            if (theSLAEntryDefinitions[i] != null)
               m_slaEntryDefs = (VWSLAEntryDefinition[])m_slaEntryDefsHandler.addElementToArray(m_slaEntryDefs,theSLAEntryDefinitions[i]);
         }
      }
      else if(validate && ! fromServer)
      {
         throw new VWException("vw.api.VWSLADefinitionMustHaveAtLeast1Entry",
                                "The Service Level Agreement named \"{0}\" must define at least 1 entry.", m_name);
      }

      // Set the changed flag for the Service Level Agreement definition object.
      if(fromServer == false)
         setHasChanged(true);
   }


   /**
    * Get a string representation of the object.
    *
    * @return String object that represents the SLA.
    */
   public String toString()
   {
      return m_name;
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
      if(m_slaList != null)
         m_slaList.setHasChanged(theNewValue);
   }


   /**
    * This method is used to clone the object, including its SLA entries.
    */
   protected Object clone()
   {
      VWSLADefinition slaDef = null;

      try
      {
         slaDef = (VWSLADefinition)super.clone();

         try
         {
            // Create a clone of the array of SLA entries.
            slaDef.m_slaEntryDefsHandler = new VWArrayHandler();
            slaDef.m_slaEntryDefs = new VWSLAEntryDefinition[0];

            if(this.m_slaEntryDefs != null)
            {
               VWSLAEntryDefinition slaEntryDef = null;

               for (int i=0 ; i<m_slaEntryDefs.length ; i++)
               {
                  if (m_slaEntryDefs[i] != null)
                  {
                     // Clone the current SLA entry object and the "add" it to the array.
                     slaEntryDef = (VWSLAEntryDefinition)m_slaEntryDefs[i].clone();
                     slaDef.m_slaEntryDefs = (VWSLAEntryDefinition[])slaDef.m_slaEntryDefsHandler.addElementToArray(slaDef.m_slaEntryDefs,slaEntryDef);
                  }
               }
            }
         }
         catch (VWException vwEx)
         {
            // Errors while cloning the entries are ignored; the clone is returned
            // with the entries copied so far.
         }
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
    * This method is used reset the property values, to their default values.
    *
    * @exception VWException
    */
   protected void reset()
      throws VWException
   {
      // Reset the attributes.
      m_name = null;
      m_description = null;

      if (m_slaEntryDefs != null && m_slaEntryDefs.length >= 0)
      {
         for (int i=0 ; i<m_slaEntryDefs.length ; i++)
            m_slaEntryDefs[i] = null;
      }

      m_slaEntryDefs       = new VWSLAEntryDefinition[0];
      m_slaEntryDefsHandler = new VWArrayHandler();

      // Set the changed flag for the SLA definition object.
      setHasChanged(true);
   }


   /**
    * This method is used to get the XML representation of the SLA definition object.
    * @param theBuffer
    * @param baseIndent
    * @exception VWException
    */
   protected void toXML( StringBuilder theBuffer, String baseIndent )
      throws VWException
   {
      if( theBuffer == null )
         throw new VWException( "vw.api.VWSLADefinitionNullBuffer",
                                  "buffer parameter cannot be null." );

       // Check if indent is provided.
      if( baseIndent == null )
         baseIndent = "";

      // Note the first value will be the "parent's" indentation
      final String INDENT_0 = baseIndent;
      final String INDENT_1 = INDENT_0 + "\t";
      final String INDENT_2 = INDENT_1 + "\t";
      final String INDENT_3 = INDENT_2 + "\t";


      // 1.
      // NOTE: How does one handle the situation when the "name' property contains
      //       characters that are not alpha-numeric and that would not be
      //       allowed to be authored???

      // 2. Build the XML for the SLA Definition object.

      theBuffer.append( INDENT_0 + "<" + "SLADefinition" + "\n" );
      theBuffer.append( INDENT_1 + "Name" + "=\"" + VWXMLHandler.toXMLString(m_name) + "\"" );

      if( ((m_description != null) && (m_description.isEmpty() == false) ))
         theBuffer.append( "\n" + INDENT_1 + "Description" + "=\"" + VWXMLHandler.toXMLString(m_description)+ "\"" );

      theBuffer.append( ">\n" );

      // Append array of SLA entries.
      theBuffer.append( INDENT_2 + "<" + "SLAEntryDefinitions" + ">\n" );

      // NOTE: The getter returns null if there are no SLA entries.
      VWSLAEntryDefinition slaEntryDefs[] = getSLAEntryDefinitions();
      if (slaEntryDefs != null)
      {
         for(int nIndex = 0; nIndex < slaEntryDefs.length; nIndex++)
         {
            slaEntryDefs[nIndex].toXML( theBuffer, INDENT_3 );
         }
      }

      theBuffer.append( INDENT_2 + "</" + "SLAEntryDefinitions" + ">\n" );

      theBuffer.append( INDENT_0 + "</" + "SLADefinition" + ">\n" );
   }


   /**
    * Update this object and all children objects with a references
    * to their parent object.
    *
    * @param slaList
    */
   protected void updateReferences( VWSLAList slaList )
   {
      // Set parent reference.
      m_slaList = slaList;

      if( slaList != null)
      {
         super.setSession( slaList.getSession() );
      }

      // NOTE: The getter returns null if there are no SLA entries.
      VWSLAEntryDefinition slaEntryDefs[] = getSLAEntryDefinitions();
      if (slaEntryDefs != null)
      {
         for(int nIndex = 0; nIndex < slaEntryDefs.length; nIndex++)
         {
            slaEntryDefs[nIndex].updateReferences( this );
         }
      }
   }


   /**
    * Validate fields of this SLA definition before the object is saved on the server.
    *
    */
   protected void validateDataBeforeCommit()
   {
      // Perform validation of SLA Definition. "name" member variable must be validated
      // (NOT null, length, prefix, valid name). Method will throw if invalid value in the field.
      validateName(m_name);

      // NOTE: The getter returns null if there are no SLA entries.
      VWSLAEntryDefinition slaEntryDefs[] = getSLAEntryDefinitions();
      // Step through the array of steps and ensure they are legal
      if(slaEntryDefs != null && slaEntryDefs.length > 0)
      {
         int nIndex = 0;
         while ( nIndex < slaEntryDefs.length )
         {
            try
            {
               slaEntryDefs[nIndex].validateDataBeforeCommit(m_name,nIndex);
               nIndex++;
            }
            catch(VWException cause)
            {
               VWException newException = new VWException("vw.api.VWSLAEntryDefinitionInvalidData",
                                                            "SLA \"{0} [{1}]\": {2}",
                                                            m_name, nIndex, cause.toString());
               throw(newException);
            }
         }
      }
      else
      {
         throw new VWException("vw.api.VWSLADefinitionMustHaveAtLeast1Entry",
                                "The Service Level Agreement named \"{0}\" must define at least 1 entry.", m_name);
      }
   }
}
