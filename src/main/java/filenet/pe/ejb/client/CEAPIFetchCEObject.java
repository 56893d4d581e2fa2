package filenet.pe.ejb.client;

import com.filenet.api.admin.ClassDefinition;
import com.filenet.api.admin.PropertyDefinition;
import com.filenet.api.collection.PropertyDefinitionList;
import com.filenet.api.constants.Cardinality;
import com.filenet.api.constants.TypeID;
import com.filenet.api.core.Connection;
import com.filenet.api.core.Domain;
import com.filenet.api.core.EngineObject;
import com.filenet.api.core.Factory;
import com.filenet.api.core.IndependentlyPersistableObject;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.property.Properties;
import com.filenet.api.property.Property;
import com.filenet.api.property.PropertyFilter;
import com.filenet.api.util.Id;
import com.filenet.api.util.UserContext;

import filenet.vw.api.VWException;
import filenet.vw.api.VWGuid;
import filenet.vw.base.solution.CEObjectInfo;

import java.security.PrivilegedExceptionAction;
import java.util.Iterator;

import javax.security.auth.Subject;

/**
 * The CEAPIFetchCEObject class is used to fetch a specified object from the CE.
 * The object name or id must be passed in, the name can be a symbolic name.
 */
public class CEAPIFetchCEObject
{
  /**
   * The CE URI where the object to fetch is located.
   */
  private String m_cempUri = null;


  /**
   * Identity of the current user.
   */
  private transient Subject m_ucSubject = null;


  /**
   * Constructor for CEAPIFetchCEObject.
   * @param ceUrl Identifies where to locate the object.
   * @param subject The local user context subject.
   */
  public CEAPIFetchCEObject( final String ceUrl, final Subject subject )
  throws VWException
  {
    if ( ( ceUrl == null ) || ( ceUrl.trim().length() == 0 ) )
    {
      throw new VWException( "vw.server.CEObjectRetriever.missingConnectionPoint", "Missing connection point information." );
    }

    this.m_cempUri = ceUrl;
    this.m_ucSubject = subject;
  }


  /**
   * Find an object store symbolic name from the specified object store ID.
   * @param objectStoreId The object store ID to find the symbolic name for.
   * @return The object store symbolic name corresponding to the specified object store ID.
   */
  public String fetchObjectStoreSymbolicName( final VWGuid objectStoreId )
  throws VWException
  {
    LocalActionFetchObjectStoreSymbolicName pea =
    new LocalActionFetchObjectStoreSymbolicName( objectStoreId, this.m_cempUri );

    return( (String) UserContext.doAs( this.m_ucSubject, pea ) );
  }

  static class LocalActionFetchObjectStoreSymbolicName implements PrivilegedExceptionAction<String>
  {
    VWGuid m_objectStoreId;
    String m_cempUri;

    protected LocalActionFetchObjectStoreSymbolicName( VWGuid objectStoreId, String cempUri )
    {
      m_objectStoreId = objectStoreId;
      m_cempUri = cempUri;
    }

    public String run() throws Exception
    {
      Connection myConnection = Factory.Connection.getConnection( m_cempUri );
      Domain myDomain = Factory.Domain.getInstance( myConnection, null );

      Id myObjectStoreId = new Id( m_objectStoreId.getBytes() );
      ObjectStore os = Factory.ObjectStore.fetchInstance( myDomain, myObjectStoreId, (PropertyFilter) null );
      if ( os != null )
      {
        return os.get_SymbolicName();
      }

      return null;
    }
  }


  /**
   * Find an object store id from the specified object store symbolic name.
   * @param objectStoreSymbolicName The object store symbolic name to find the ID for.
   * @return The object store ID corresponding to the specified symbolic name.
   */
  public VWGuid fetchObjectStoreId( final String objectStoreSymbolicName )
  throws VWException
  {
    LocalActionFetchObjectStoreGUID pea =
    new LocalActionFetchObjectStoreGUID( objectStoreSymbolicName, this.m_cempUri );

    return( (VWGuid) UserContext.doAs( this.m_ucSubject, pea ) );
  }

  static class LocalActionFetchObjectStoreGUID implements PrivilegedExceptionAction<VWGuid>
  {
    String m_objectStoreSymbolicName;
    String m_cempUri;

    protected LocalActionFetchObjectStoreGUID( String objectStoreSymbolicName, String cempUri )
    {
      m_objectStoreSymbolicName = objectStoreSymbolicName;
      m_cempUri = cempUri;
    }

    public VWGuid run() throws Exception
    {
      Connection myConnection = Factory.Connection.getConnection( m_cempUri );
      Domain myDomain = Factory.Domain.getInstance( myConnection, null );

      ObjectStore os = Factory.ObjectStore.fetchInstance( myDomain, m_objectStoreSymbolicName, (PropertyFilter) null );
      if ( os != null )
      {
        Id osId = os.get_ObjectStoreId();
        return new VWGuid( osId.getBytes() );
      }

      return null;
    }
  }


  /**
   * Retrieve the CEObjectInfo instance for the specified CE object.
   * Without a class ID the object ID is taken as a ClassDefinition ID and
   * the property types are returned; otherwise the property values of the
   * object are returned.
   * @param objectStoreId The object store ID that contains the CE object
   * @param classId The class ID of the CE object to fetch
   * @param objectId The object ID of the CE object to fetch
   * @return CEObjectInfo instance
   */
  public CEObjectInfo fetchCEObjectInfo( final VWGuid objectStoreId,
                                         final VWGuid classId,
                                         final VWGuid objectId )
  throws VWException
  {
    LocalActionFetchCEObjectInfo pea =
    new LocalActionFetchCEObjectInfo( objectStoreId, classId, objectId, this.m_cempUri );

    return( (CEObjectInfo) UserContext.doAs( this.m_ucSubject, pea ) );
  }

  static class LocalActionFetchCEObjectInfo implements PrivilegedExceptionAction<CEObjectInfo>
  {
    VWGuid m_objectStoreId;
    VWGuid m_classId;
    VWGuid m_objectId;
    String m_cempUri;

    protected LocalActionFetchCEObjectInfo( VWGuid objectStoreId,
                                            VWGuid classId,
                                            VWGuid objectId,
                                            String cempUri )
    {
      m_objectStoreId = objectStoreId;
      m_objectId = objectId;
      m_classId = classId;
      m_cempUri = cempUri;
    }

    public CEObjectInfo run() throws Exception
    {
      Connection myConnection = Factory.Connection.getConnection( m_cempUri );
      Domain myDomain = Factory.Domain.getInstance( myConnection, null );

      Id myObjectStoreId = new Id( m_objectStoreId.getBytes() );
      ObjectStore os = Factory.ObjectStore.getInstance( myDomain, myObjectStoreId );

      Id myObjectId = new Id( m_objectId.getBytes() );

      CEObjectInfo ceObjectInfo = null;
      if ( m_classId == null )
      {
        ClassDefinition cd = Factory.ClassDefinition.fetchInstance( os, myObjectId, (PropertyFilter) null );
        ceObjectInfo = CEAPIFetchCEObject.populatePropertyTypes( os, m_objectId.toString(), cd );
      }
      else
      {
        Id myClassId = new Id( m_classId.toString() );
        EngineObject eo = (IndependentlyPersistableObject)os.fetchObject( myClassId.toString(), myObjectId, (PropertyFilter) null );
        ceObjectInfo = CEAPIFetchCEObject.populatePropertyValues( m_objectId.toString(), eo );
      }

      return ceObjectInfo;
    }
  }


  /**
   * Fetch a CEObjectInfo for the specified ClassDefinition by Symbolic Name.
   * @param objectStoreId The object store ID that contains the ClassDefinition specified.
   * @param symbolicName Symbolic name of the ClassDefinition
   * @return CEObjectInfo instance
   */
  public CEObjectInfo fetchCEObjectInfoByName( final VWGuid objectStoreId, final String symbolicName )
  throws VWException
  {
    LocalActionFetchCEObjectInfoByName pea =
    new LocalActionFetchCEObjectInfoByName( objectStoreId, symbolicName, this.m_cempUri );

    return( (CEObjectInfo) UserContext.doAs( this.m_ucSubject, pea ) );
  }

  static class LocalActionFetchCEObjectInfoByName implements PrivilegedExceptionAction<CEObjectInfo>
  {
    VWGuid m_objectStoreId;
    String m_symbolicName;
    String m_cempUri;

    protected LocalActionFetchCEObjectInfoByName( VWGuid objectStoreId,
                                                  String symbolicName,
                                                  String cempUri )
    {
      m_objectStoreId = objectStoreId;
      m_symbolicName = symbolicName;
      m_cempUri = cempUri;
    }

    public CEObjectInfo run() throws Exception
    {
      Connection myConnection = Factory.Connection.getConnection( m_cempUri );
      Domain myDomain = Factory.Domain.getInstance( myConnection, null );

      Id myObjectStoreId = new Id( m_objectStoreId.getBytes() );
      ObjectStore os = Factory.ObjectStore.getInstance( myDomain, myObjectStoreId );

      ClassDefinition cd = Factory.ClassDefinition.fetchInstance( os, m_symbolicName, (PropertyFilter) null );

      return CEAPIFetchCEObject.populatePropertyTypes( os, null, cd );
    }
  }


  /**
   * Helper to populate the CEObjectInfo with the the PropertyType key values.
   * @param os ObjectStore that contains the ClassDefinition
   * @param guid GUID to put into CEObjectInfo
   * @param cd ClassDefinition for the CE object
   * @return CEObjectInfo instance
   */
  private static CEObjectInfo populatePropertyTypes( final ObjectStore os,
                                                     String guid,
                                                     final ClassDefinition cd )
  {
    if ( cd == null )
    {
      return null;
    }

    if ( null == guid )
    {
      guid = cd.get_Id().toString();
    }

    CEObjectInfo ceObjectInfo = new CEObjectInfo( guid, cd.get_DisplayName(), cd.get_SymbolicName() );

    PropertyDefinitionList pSet = cd.get_PropertyDefinitions();

    Iterator<PropertyDefinition> itp = pSet.iterator();
    while ( itp.hasNext() )
    {
      PropertyDefinition pd = (PropertyDefinition)itp.next();
      int nFieldType = getFieldTypeFromCEType( pd.get_DataType() );

      boolean bIsArray = false;
      if ( ! (pd.get_Cardinality() == Cardinality.SINGLE) )
      {
        bIsArray = true;
      }

      ceObjectInfo.setPropertyType( pd.get_SymbolicName(), nFieldType, bIsArray );
    }

    return ceObjectInfo;
  }

  /**
   * Maps a CE data type to the corresponding workflow field type,
   * or -1 if there is none.
   */
  private static int getFieldTypeFromCEType( final TypeID ceType )
  {
    switch ( ceType.getValue() )
    {
      case 2: // boolean
        return 4;

      case 3: // date
        return 16;

      case 4: // double
        return 8;

      case 6: // long
        return 1;

      case 8: // string
        return 2;

      default:
        return -1;
    }
  }

  /**
   * Helper to populate the CEObjectInfo with the the PropertyValue key values.
   * @param guid GUID to put into CEObjectInfo
   * @param eo EngineObject
   * @return CEObjectInfo instance
   */
  private static CEObjectInfo populatePropertyValues( final String guid,
                                                     final EngineObject eo )
  {
    if ( eo == null )
    {
      return null;
    }

    CEObjectInfo ceObjectInfo = new CEObjectInfo( guid, eo.getClassName(), eo.getClassName() );

    Properties ps = eo.getProperties();

    Iterator<Property> it = ps.iterator();
    while ( it.hasNext() )
    {
      Property p = (Property)it.next();
      ceObjectInfo.setPropertyValue( p.getPropertyName(), p.getObjectValue() );
    }

    return ceObjectInfo;
  }
}
