package filenet.sim.api;

import filenet.vw.api.IVWCollectionExtension;
import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkflowCollectionDefinition;
import filenet.vw.base.VWString;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

public final class VWScenarioCollectionDefinition 
	implements Serializable, IVWCollectionExtension 
{
	private static final long serialVersionUID = 7426L;
	// ATTRIBUTE members
	private static final 
	String FN_XPDL_201011 = "http://www.filenet.com/ns/fnpe/2010/11/pe/schema/XPDLExtensions"; 
	private static final 
	String FN_XPDL_CURRENT = FN_XPDL_201011;

	private static String m_parsingError = new VWString( "sim.api.ParsingError", 
	"** Parsing error").toString();
	private static VWString m_line = new VWString( "sim.api.Line", ", line: {0}");
	private static VWString m_uri = new VWString( "sim.api.Uri", ", uri: {0}\n");

	
	// REFERENCE members
	private Map m_scenarioDefs = Collections.synchronizedMap( new HashMap()); // <String scenarioName, VWScenarioDefinition theScenario>
	
	//	CONSTRUCTORS
	/**
	  * Constructs and initializes an empty scenario collection.
	  *  
	 */
	public VWScenarioCollectionDefinition()
	{
	}
	
	/**
	 * Constructs and initializes a scenario collection from the passed-in array of 
	 * scenario definitions. Scenarios with duplicate names are rejected.
	 * Each scenario in theScenarioDefinitions array must be non-null and have
	 * a non-null name.
	 * 
	 * @param	theScenarioDefinitions VWScenarioDefinition[] specifying the scenarios
	 * to be stored in the collection.
	 * 
	 * @exception	VWException whenever the collection cannot be initialized from 
	 * the passed-in parameter.
	 */
	public VWScenarioCollectionDefinition( VWScenarioDefinition theScenarioDefinitions[] )
		throws VWException
	{
		if ( theScenarioDefinitions != null )
		{
			for ( int nIndex = 0; nIndex < theScenarioDefinitions.length; nIndex++ )
			{
				addScenario( theScenarioDefinitions[nIndex] );
			}
		}
	}
    /**
     * Constructor for getting the scenario collection via the extension capabilities of VWWorkflowCollectionDefinition.
     * @param wflCollectionDef the workflow collection definition object that the 
     * data object acts as an extension for.
     * @throws VWException
     */
    public VWScenarioCollectionDefinition(VWWorkflowCollectionDefinition wflCollectionDef) throws VWException {
		int nExtensionType = 0;
    	Object nodeData = wflCollectionDef.registerCollectionExtension(nExtensionType, this);
    	initializeUsingDOM(nodeData);
    }
	

	
	//	METHODS
	
	/**
	 * Adds the passed-in VWScenarioDefinition to the scenario collection.
	 * The new VWScenarioDefinition must be non-null and have a non-null name.
	 * Also, this method cannot be used to add a scenario definition that has the same 
	 * name as another existing scenario; replaceScenario() must be used for that.
	 * 
	 * @param	newScenarioDef VWScenarioDefinition specifying the new scenario to 
	 * add to the collection.
	 * 
	 * @exception VWException whenever the new scenario could not be added to 
	 * the collection.
	 */
	public void addScenario( VWScenarioDefinition newScenarioDef )
		throws VWException
	{
		if ( newScenarioDef == null )
		{
			throw new VWException( "sim.api.VWScenarioCollectionDefinitionNullScenarioAdd", 
				"Cannot add a null scenario into the scenario collection" );
		}
		
		if ( newScenarioDef.getName() == null )
		{
			throw new VWException( "sim.api.VWScenarioCollectionDefinitionScenarioAddWithNullName", 
				"Cannot add a scenario that has a null name into the scenario collection" );
		}
		
		if ( isExistingScenarioName( newScenarioDef.getName() ))
		{
			throw new VWException( "sim.api.VWScenarioCollectionDefinitionAddScenarioAlreadyExists", 
				"Cannot add scenario; a scenario named {0} already exists.", newScenarioDef.getName() );
		}
		
		m_scenarioDefs.put( newScenarioDef.getName(), newScenarioDef );
		newScenarioDef.setScenarioCollection( this );
		
	}
	
	/**
	 * Removes the scenario with the passed-in name from the scenario collection.
	 * 
	 * @param	scenarioName String specifying the name of the scenario to remove from 
	 * the collection.
	 * 
	 * @exception VWException whenever the parameter is null or a matching scenario 
	 * could not be found to remove from the collection.
	 */
	public VWScenarioDefinition removeScenario( String scenarioName )
		throws VWException
	{
		if ( scenarioName == null )
		{
			throw new VWException( "sim.api.VWScenarioCollectionDefinition.NullNameParameter", 
							"The name parameter cannot be null.");
		}
		
		if ( m_scenarioDefs.containsKey( scenarioName ))
		{
			VWScenarioDefinition scenarioDef = (VWScenarioDefinition)m_scenarioDefs.remove( scenarioName );
			if ( scenarioDef != null )
			{
				scenarioDef.setScenarioCollection( null );
			}
			return scenarioDef;
		}
		
		throw new VWException( "sim.api.VWScenarioCollectionDefinition.ScenarioNotFound", 
					"No scenario found with name equal to {0} in the scenario collection.", 
							scenarioName );
		
	}
	
	
	/**
	 * Returns the scenario with the passed-in name from the scenario collection, if any.
	 * 
	 * @param	scenarioName String specifying the name of the scenario to return from 
	 * the collection.
	 * 
	 * @return VWScenarioDefinition matching the name specified, if any.
	 * 
	 * @exception VWException whenever the parameter is null or a matching scenario
	 * could not be found.
	 */
	public VWScenarioDefinition getScenario( String scenarioName )
		throws VWException
	{
		if ( scenarioName == null )
		{
			throw new VWException( "sim.api.VWScenarioCollectionDefinition.NullNameParameter", 
							"The name parameter cannot be null.");
		}
		
		if ( m_scenarioDefs.containsKey( scenarioName ))
		{
			return (VWScenarioDefinition)m_scenarioDefs.get( scenarioName );
		}
		
		throw new VWException( "sim.api.VWScenarioCollectionDefinitionScenarioNotFound", 
				"No scenario found with name equal to \"{0}\" in the scenario collection.", 
									scenarioName );
	}
	
	
	/**
	 * Returns the scenario definitions in the scenario collection as an array.
	 * 
	 * @return array of VWScenarioDefinition objects, or null if there are
	 * no scenarios in the collection.
	 */
	public VWScenarioDefinition[] getScenarios()
	{
		VWScenarioDefinition result[] = null;
		if (m_scenarioDefs.size() != 0)
		{
			result = (VWScenarioDefinition[]) m_scenarioDefs.values()
					.toArray(new VWScenarioDefinition[m_scenarioDefs.size()]);
		}
		
		return result;
	}
	
	
	/**
	 * Returns the status of whether there is a scenario named 
	 * scenarioName in the scenario collection.
	 * 
	 * @param	scenarioName String specifying the name of the scenario to check 
	 * in the collection.
	 * 
	 * @return true if the collection contains a scenario with a name 
	 * matching that specified in the parameter, false otherwise.
	 * 
	 * @exception VWException whenever the parameter is null.
	 */
	public boolean isExistingScenarioName( String scenarioName )
		throws VWException
	{
		if ( scenarioName == null )
		{
			throw new VWException( "sim.api.VWScenarioCollectionDefinition.NullNameParameter", 
							"The name parameter cannot be null.");
		}
		

		return (m_scenarioDefs.containsKey( scenarioName ));
	}
	
	
	/**
	 * Returns the number of scenarios in the scenario collection.
	 * 
	 * @return int count of the number of scenarios in the collection.
	 */
	public int getNumberOfScenarios()
	{
		return m_scenarioDefs.size();
	}
	
	
	/**
	 * Stores the passed-in scenario under its name, replacing any scenario
	 * with the same name, and returns the replaced scenario, if any.
	 */
	public VWScenarioDefinition replaceScenario( VWScenarioDefinition newScenarioDef )
		throws VWException
	{
		if ( newScenarioDef == null )
		{
			throw new VWException( "sim.api.VWScenarioCollectionDefinitionNullScenarioReplace", 
				"The scenario definition cannot be null.");
		}
		
		if (newScenarioDef.getName() == null)
		{
			throw new VWException( "sim.api.VWScenarioCollectionDefinitionScenarioReplaceWithNullName", 
				"Cannot replace a scenario definition that has a null name.");
		}
		
		VWScenarioDefinition oldScenarioDef = (VWScenarioDefinition)m_scenarioDefs.put( newScenarioDef.getName(), newScenarioDef );
		newScenarioDef.setScenarioCollection( this );
		
		return oldScenarioDef;
	}
	
	
    /**
	 * Returns the scenario collection as an XML formatted string.
     * @return String object containing the scenario collection serialized as an XML 
     * string.
     * @throws VWException
     */
    public String asXMLString()
            throws VWException
    {
        StringBuffer workflowCollXML = new StringBuffer();
        toXML( workflowCollXML );
        return workflowCollXML.toString();
    }
    
	
	
	/**
	 * Reads an XML scenario collection from the passed-in InputStream and returns
	 * the corresponding VWScenarioCollectionDefinition object.
	 * 
	 * @param theStream InputStream containing the scenario collection as XML.
	 * 
	 * @exception VWException whenever the XML cannot be read from the passed-in stream.
	 */
	public static VWScenarioCollectionDefinition read( InputStream theStream )
		throws VWException
	{	
		if ( theStream == null )
		{
			throw new VWException( "sim.api.VWScenarioCollectionDefinitionNullInputStream", 
				"InputStream parameter is null");
		}
		
		VWScenarioCollectionDefinition sdc = null;
		try
		{
			Document doc = VWScenarioXMLHandler.parseScenarioDocumentViaDOM( new InputSource( theStream ) );

			// Get the document's root XML node
			Element ele = doc.getDocumentElement();

			// Invoke the contained document's Normalize method
			ele.normalize();
			sdc = new VWScenarioCollectionDefinition();
			sdc.initializeUsingDOM( ele );
		} 
		catch (SAXParseException err) 
		{	
	        StringBuilder errMessage = new StringBuilder( m_parsingError );
	        errMessage.append( m_line.toString(err.getLineNumber() ));
	        errMessage.append( m_uri.toString(err.getSystemId()));
	        errMessage.append( "    " + err.getLocalizedMessage());
			
			VWException theException = new VWException( "sim.api.VWScenarioCollectionDefinitionXMLReadParse", 
							"XML Parsing error: \"{0}\".", errMessage.toString() );
			theException.setCause( err );
			throw theException;
		} 
		catch (VWException ex2)
		{
			throw ex2;
		}
		catch ( Exception e2 ) 
       { 
           VWException theException = new VWException( "sim.api.VWScenarioCollectionDefinitionXMLReadError", 
           		"XML Reading error: \"{0}\".", e2.getLocalizedMessage() );
           theException.setCause( e2 );
           throw theException;

        }   
		return sdc;
	}
	
	
	/**
	 * Reads an XML scenario collection from the passed-in filename and returns
	 * the corresponding VWScenarioCollectionDefinition object.
	 * 
	 * @param theFileName String representing the name of the file containing 
	 * the scenario collection as XML.
	 * 
	 * @exception VWException whenever the XML cannot be read from the passed-in file.
	 */
	public static VWScenarioCollectionDefinition readFromFile( String theFileName )
		throws VWException
	{
		InputStream instream = null;
		
		try
		{
			instream = new FileInputStream( theFileName );
			return read( instream );
		}
		catch (VWException ex1)
		{
			throw ex1;
		}
		catch ( Exception ex2 )
		{
           VWException theException = new VWException( "sim.api.VWScenarioCollectionDefinitionXMLReadFromFileError", 
           		"Exception reading XML file: \"{0}\".", ex2.getLocalizedMessage() );
           theException.setCause( ex2 );
           throw theException;

		}
		finally
		{
			if ( instream != null )
			{
				try
				{
					instream.close();
				}
				catch ( Exception ex3 )
				{}
			}
		}
		
	}
	
	
	/**
	 * Writes the scenario collection as XML to the passed-in stream.
	 * 
	 * @param theStream OutputStream specifying where to write the scenario
	 * collection data.
	 * 
	 * @exception VWException whenever any error occurs during the write 
	 * operation or when asXMLString() fails to generate proper XML.
	 */
	public void write( OutputStream theStream )
		throws VWException
	{
		if ( theStream == null )
		{
			throw new VWException( "sim.api.VWScenarioCollectionDefinitionNullStream", 
				"The output stream parameter is null." );
		}
		
		String xmlString = asXMLString();
		
		try
		{
			Writer out = new OutputStreamWriter( theStream, "UTF8" );
			out.write( xmlString );
			out.flush();
		}
		catch (Exception ex)
		{
           VWException theException = new VWException( "sim.api.VWScenarioCollectionDefinitionXPDLWriteError", 
           		"Exception writing XPDL: \"{0}\".", ex.getLocalizedMessage() );
           theException.setCause( ex );
           throw theException;

		}
	}
	
	
	/**
	 * Convenience method to write the XML string representing the scenario collection
	 * to the passed-in file name.
	 * 
	 * @param theFileName String representing the name of the file to write the scenario 
	 * collection to.
	 * 
	 * @exception VWException whenever any error occurs during the write 
	 * operation or when asXMLString() fails to generate proper XML.
	 */
	public void writeToFile( String theFileName )
		throws VWException
	{
		OutputStream ostream = null;
		
		try
		{
			ostream = new FileOutputStream( theFileName );
			write( ostream );
		}
		catch (VWException ex1)
		{
			throw ex1;
		}
		catch ( Exception ex2 )
		{
           VWException theException = new VWException( "sim.api.VWScenarioCollectionDefinitionXPDLWriteToFileError", 
           		"Exception writing XPDL to file: {0}.", ex2.getLocalizedMessage() );
           theException.setCause( ex2 );
           throw theException;
		}
		finally
		{
			if ( ostream != null )
			{
				try
				{
					ostream.close();
				}
				catch ( Exception ex3 )
				{}
			}
		}

	}
	
	
	/**
	 * Appends the scenarios as an fn:ScenarioDefinitions XPDL element to the
	 * passed-in buffer; nothing is appended when the collection is empty.
	 */
	public void toXPDL( String indentA, StringBuffer theBuffer )
		throws VWException
	{
		if ( theBuffer == null )
		{
			throw new VWException( "sim.api.VWScenarioCollectionDefinitionNullBuffer", 
				"buffer parameter cannot be null." );
		}
		
		VWScenarioDefinition scenarioDefs[] = getScenarios();
		if ( scenarioDefs != null )
		{
			theBuffer.append( indentA + "<fn:ScenarioDefinitions>\n" );
			for ( int nIndex = 0; nIndex < scenarioDefs.length; nIndex++ )
			{
				scenarioDefs[nIndex].toXPDL_withNoXMLDeclaration( theBuffer );
			}
			theBuffer.append( indentA + "</fn:ScenarioDefinitions>\n");
		}

	}
	
	
	/**
	 * This method is for XPDL delegation support.
	 * For internal use only.
	 */	

	protected void initializeUsingDOM( Object nodeData )
		throws VWException
	{
		try
		{				
			if (nodeData != null)
			{
				VWScenarioDefinition[] scenarioDefs = VWScenarioXMLHandler.parseXPDLScenarioCollection( nodeData );
				if ( scenarioDefs != null )
				{
					for ( int nIndex = 0; nIndex < scenarioDefs.length; nIndex++ )
					{
						addScenario( scenarioDefs[nIndex] );
					}
				}
			}
		} 
		catch (SAXParseException err) 
		{
	        StringBuilder errString = new StringBuilder( m_parsingError );
	        errString.append( m_line.toString( err.getLineNumber() ) );
	        errString.append( m_uri.toString( err.getSystemId() ) );
	        errString.append( "    " + err.getLocalizedMessage() );
			
	        throw new VWException( "sim.api.VWScenarioCollectionDefinition.XMLReadParse", 
					"XML Parsing error: \"{0}\".", errString.toString() );
		} 
		catch ( Exception ex )
		{
			ex.printStackTrace();
			throw new VWException( "sim.api.VWScenarioCollectionDefinition.XMLReadError", 
				"Exception reading XML: \"{0}\".", ex.getLocalizedMessage() );
		}
		
	}
	
	
	/**
	 * This method is for VWScenarioDefinition support.
	 * Moves the scenario stored under currentName to newName.
	 * For internal use only.
	 */	
	
	protected void updateScenarioNameInList( String currentName, String newName )
		throws VWException
	{
		if ( isExistingScenarioName( newName ))
		{
			throw new VWException( "sim.api.VWScenarioCollectionDefinitionDuplicateName", 
				"A scenario definition with the name \"{0}\" already exists in the scenario collection.", 
						newName );
		}
		
		VWScenarioDefinition scenarioDef = removeScenario( currentName );
		if (scenarioDef != null)
		{
			m_scenarioDefs.put( newName, scenarioDef );
			scenarioDef.setScenarioCollection( this );
		}
		else
		{
			throw new VWException( "sim.api.VWScenarioCollectionDefinitionScenarioNotFound", 
					"No scenario found with name equal to \"{0}\" in the scenario collection.", 
										currentName );
		}

	}
	
	
	protected void toXML( StringBuffer theBuffer )
		throws VWException
	{
		if ( theBuffer == null )
		{
			throw new VWException( "sim.api.VWScenarioCollectionDefinitionNullBuffer", 
				"buffer parameter cannot be null." );
		}
		
		final
		String NEWLINE = "" + (char)10;
		
		theBuffer.append( "<?xml version='1.0' encoding='UTF-8'?>" + NEWLINE);
		theBuffer.append("<!DOCTYPE Scenario SYSTEM \"scenario2.dtd\">" + NEWLINE);
		
		VWScenarioDefinition scenarioDefs[] = getNumberOfScenarios() == 0 ? new VWScenarioDefinition[0] : getScenarios();
		if ( scenarioDefs != null )
		{
			theBuffer.append("<ScenarioDefinitions xmlns:fn=\"");
			theBuffer.append( FN_XPDL_CURRENT);
			theBuffer.append( "\">" + NEWLINE );
			for ( int nIndex = 0; nIndex < scenarioDefs.length; nIndex++ )
			{
				scenarioDefs[nIndex].toXPDL_withNoXMLDeclaration( theBuffer );
			}
			theBuffer.append("</ScenarioDefinitions>" + NEWLINE);
		}
		
	}
}
