package filenet.vw.integrator;

import filenet.vw.api.VWAttachment;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.base.logging.Logger;
import filenet.vw.integrator.adaptors.pejava.PEJavaAdaptor;
import filenet.vw.server.VWCapsule;

import org.w3c.dom.Node;

/**
 * This class represents the component descriptor object, which encapsulates
 * component descriptor configuration properties.
 * 
 */
public class ComponentDescriptor
{
   public static final String CMV2_NS = "http://www.ibm.com/xmlns/prod/icm/ci/2.0";  
   
   public static final short HOURS = 0;

   public static final short MINUTES = 1;

   public static final short SECONDS = 2;

   private final static String  OSMARKER = "###"; 
   
   protected final static String m_className = "ComponentDescriptor";
   protected static final Logger logger = Logger.getLogger("filenet.vw.integrator.base");   
   
   private String m_name = null;
   private String m_adaptor_name = null;
   private String m_description = null;
   private String m_adaptor_class = null;
   private int m_concurrent_threads = 10;
   private int m_polling_rate = 1000;
   private int m_trace_level = 0;
   private String m_startup_mode = null;
   private String m_jaas_configcontext = null;
   private String m_jaas_username = null;
   private String m_jaas_password = null;
   private String m_orig_jaas_password = null;
   private String m_exception_submap = null;   
   private int m_cm_version = 0;
   private int m_recovery_timeout = 20; // in minutes
   private short m_recovery_timeout_unit = MINUTES;
   private long m_processing_timeout = 30000; // in mili-seconds

   private String m_target_class = null;
   private String m_jar_file_url = null;
   private String m_objectstore_id = null;
   private String m_doc_id = null;
   private String m_target_jar = null;

   private String m_jndi_queue = null;
   private String m_jndi_QCF = null;
   private String m_jndi_url = null;
   
   private int m_numDispatcherTasks = 1;

   private String m_type = null;
   private long m_revision = 0;

	private boolean m_enabled = true;
	
	/**
	 * the code module GUID list which are dependent code modules of a connector
	 * The connector code module is from the component descriptor. 
	 * The format of this field in the CD XML is: $OS_GUID###$CODE_MODULE_GUID
	 */
	private String[] m_otherCodeModules = null;
	
   public boolean isJMSComponent()
   {
      return m_type != null && m_type.compareToIgnoreCase("fnpe_jms_component_descriptor") == 0;
   }

   /**
    * Gets the name of this component.
    * 
    * @return String containing the name of this component.
    */
   public String getName()
   {
      return m_name;
   }

   /**
    * Gets the component descriptor type of this component.
    * 
    * @return String containing the component descriptor type of this component.
    */
   public String getType()
   {
      return m_type;
   }

   /**
    * Gets the name of this component's adaptor.
    * 
    * @return String containing the name of this component's adaptor.
    */
   public String getAdaptorName()
   {
      return m_adaptor_name;
   }

   /**
    * Gets the description of this component's adaptor.
    * 
    * @return String containing the description of this component's adaptor.
    */
   public String getDescription()
   {
      return m_description;
   }

   /**
    * Gets the class of this component's adaptor.
    * 
    * @return String containing the class of this component's adaptor.
    */
   public String getAdaptorClass()
   {
      return m_adaptor_class;
   }

   /**
    * Gets the maximum number of concurrent threads that can be run for this
    * component.
    * 
    * @return int containing the maximum number of concurrent threads that can
    *         be run for this component.
    */
   public int getConcurrentThreads()
   {
      return m_concurrent_threads;
   }

   /**
    * Gets this component's polling rate.
    * 
    * @return int containing this component's polling rate.
    */
   public int getPollingRate()
   {
      return m_polling_rate;
   }

   /**
    * Gets this component's trace level.
    * 
    * @return int containing this component's trace level.
    */
   public int getTraceLevel()
   {
      return m_trace_level;
   }

   /**
    * Gets this component's startup mode.
    * 
    * @return String containing this component's startup mode.
    */
   public String getStartupMode()
   {
      return m_startup_mode;
   }

   /**
    * Gets this component's JAAS configuration context.
    * 
    * @return String containing this component's JAAS configuration context.
    */
   public String getJaasConfigcontext()
   {
      if ((m_type.compareToIgnoreCase("fnpe_jms_component_descriptor") == 0)
            && (m_cm_version >= 2))
      {
         m_jaas_configcontext = null;
      }
      
      return m_jaas_configcontext;
   }

   /**
    * Gets this component's JAAS username.
    * 
    * @return String containing this component's JAAS username.
    */
   public String getJaasUsername()
   {
      return m_jaas_username;
   }

   /**
    * Gets this component's JAAS password.
    * 
    * @return String containing this component's JAAS password.
    */
   public String getJaasPassword()
   {
      return m_jaas_password;
   }

   public String getOrigJaasPassword()
   {
      return m_orig_jaas_password;
   }

   /**
    * Gets the name of this component's exception submap.
    * 
    * @return String containing the name of this component's exception submap.
    */
   public String getExceptionSubmap()
   {
      return m_exception_submap;
   }
   
   /**
    * Gets the code module version for this component.
    * 
    * @return int containing the code module version for this component.
    */
   public int getCmVersion()
   {
      return m_cm_version;
   }
   
   public boolean getEnabled()
	{
		return m_enabled;
	}

  /**
    * Gets this component's recovery timeout value.
    * 
    * @return int containing this component's recovery timeout value.
    */
   public int getRecoveryTimeout()
   {
      return m_recovery_timeout;
   }

   /**
    * Gets this component's recovery time units.
    * 
    * @return int containing this component's recovery time units.
    */
   public int getRecoveryTimeoutUnit()
   {
      return m_recovery_timeout_unit;
   }
      
   /**
    * Calculate this component's recovery timeout value in miliseconds.
    * 
    * @return long containing this component's recovery timeout value in miliseconds.
    */
   public long calculateRecoveryTimeout()
   {
      long recovery_timeout = 0;
      switch (m_recovery_timeout_unit)
      {
         case HOURS : recovery_timeout = m_recovery_timeout * 60L * 60 * 1000; break;
         case MINUTES : recovery_timeout = m_recovery_timeout * 60L * 1000; break;
         case SECONDS : recovery_timeout = m_recovery_timeout * 1000L; break;
      }
      
      return recovery_timeout;
   }
   
   /**
    * Gets this component's processing timeout value.
    * 
    * @return long containing this component's processing timeout value.
    */
   public long getProcessingTimeout()
   {
      return m_processing_timeout;
   }

   /**
    * Gets the revision of this component.
    * 
    * @return long containing the revision of this component.
    */
   public long getRevision()
   {
      return m_revision;
   }
   
   /**
    * Gets the target class of this component.
    * 
    * @return String containing the target class of this component.
    */
   public String getTargetClass()
   {
      return m_target_class;
   }
   
   /**
    * Gets the target jar of this component.
    * 
    * @return String containing the target jar of this component.
    */
   public String getTargetJar()
   {
      return m_target_jar;
   }
   
   /**
    * Gets the jar file url of this component.
    * 
    * @return String containing the jar file url of this component.
    */
   public String getJarFileUrl()
   {
      return m_jar_file_url;
   }
   
	/**
	 * Gets the code module guid of this component.
	 * 
	 * @return String containing the code module guid of this component.
	 */
	public String getCodeModuleGUID() {
		return m_doc_id;
	}
   
   /**
	 * Gets the adaptor code module object store ID which this component is
	 * stored.
	 * 
	 * 
	 * @return String containing the code module object store ID.
	 */
   public String getCodeModuleObjectStore() {
		return m_objectstore_id;
	}
   
   /**
    * Get the other code modules for the connector
    * return value may be null
    * 
    * It is different from the component descriptor the connector belongs to
    * 
    * 
    *       <other_code_modules>$OS_GUID1###$CODE_MODULE_GUID_1;$OS_GUID2###$CODE_MODULE_GUID_2</other_code_modules>
    * 
    *       
    *         
    * @return the other code modules, or null
    */
   public String[] getOtherCodeModules() {
 	  return m_otherCodeModules;
   }
   
   
	/**
	 * returns the JNDI url of this component.
	 * 
	 * @return String containing the jndi url of this component.
	 */
	public String getJndiUrl() {
		return m_jndi_url;
	}

   /**
    * Gets this component's JNDI queue connection factory name.
    * 
    * @return String containing this component's JNDI queue connection factory name.
    */
   public String getJndiQueueConnectionFactory()
   {
      return m_jndi_QCF;
   }

   /**
    * Gets this component's JNDI queue name.
    * 
    * @return String containing this component's JNDI queue name.
    */
   public String getJndiQueue()
   {
      return m_jndi_queue;
   }
   
   public int getNumDispatcherTask()
   {
      return m_numDispatcherTasks;
   }

   public void setName(String in)
   {
      m_name = in;
   }

   public void setType(String in)
   {
      m_type = in;
   }

   public void setAdaptorName(String in)
   {
      m_adaptor_name = in;
   }

   public void setDescription(String in)
   {
      m_description = in;
   }

   public void setAdaptorClass(String in)
   {
      m_adaptor_class = in;
   }

   public void setConcurrentThreads(int in)
   {
      m_concurrent_threads = in;
   }

   public void setPollingRate(int in)
   {
      m_polling_rate = in;
   }

   public void setTraceLevel(int in)
   {
      m_trace_level = in;
   }

   public void setStartupMode(String in)
   {
      m_startup_mode = in;
   }

   public void setJaasConfigcontext(String in)
   {
      m_jaas_configcontext = in;
   }

   public void setJaasUsername(String in)
   {
      m_jaas_username = in;
   }

   public void setJaasPassword(String in)
   {
      m_jaas_password = in;
      m_orig_jaas_password = encryptPw(m_jaas_password);
   }

   public void setExceptionSubmap(String in)
   {
      m_exception_submap = in;
      if (in == null || in.length() == 0 )
      {
         m_exception_submap = "Malfunction";
      }      
   }
   
   public void setCmVersion(int in)
   {
      m_cm_version = in;
   } 

   public void setRecoveryTimeout(int in)
   {
      m_recovery_timeout = in;
   }

   public void setRecoveryTimeoutUnit(short in)
   {
      if ((HOURS <= in) && (SECONDS >= in))
         m_recovery_timeout_unit = in;
   }
   
   public void setProcessingTimeout(long in)
   {
      m_processing_timeout = in;
   }
   
   public void setRevision(long l)
   {
      m_revision = l;
   }
   
   public void setTargetClass(String in)
   {
      m_target_class = in;
      checkTargetClass();
   }
   
   public void setTargetJar(String in)
   {
      m_target_jar = in;
   }
   
   public void setJarFileUrl(String in)
   {
      m_jar_file_url = in;
      if( m_cm_version == 2) {
         if (in != null && in.trim().length() > 0) {
            try {
               VWAttachment newAtt = new VWAttachment(in);
               m_objectstore_id = newAtt.getLibraryName();   	 
               m_doc_id = newAtt.getVersion();
            } 
            catch (Exception e) {
               String[] parts = in.trim().split(":");
               if( parts.length >= 5) {
                  m_objectstore_id = parts[2];   	 
                  m_doc_id = parts[4];            
               }         
            }
         }           
      }
   }
   
   public void setJndiUrl(String s)
   {
      m_jndi_url = s;
   }
   
   /**
    * Sets this component's JNDI queue connection factory name.
    * 
    * @param String containing this component's JNDI queue connection factory name.
    */
   public void setJndiQueueConnectionFactory(String s)
   {
      m_jndi_QCF = s;
   }
   
   /**
    * Sets this component's JNDI queue name.
    * 
    * @param String containing this component's JNDI queue name.
    */
   public void setJndiQueue(String s)
   {
      m_jndi_queue = s;
   }
   
   /**
    * Sets this component's Number of Dispatcher Task.
    * 
    * @param int containing number of dispatcher tasks
    */
   public void setNumDispatcherTasks(int n)
   {
      m_numDispatcherTasks = n;
   }   
   
   
   /**
   *  Check whether the component is the system component
   */
  public boolean isSystemComponent() {
     return ( (m_name != null) && 
              (m_name.equals("CE_Operations"))
            );
  }
  
	/**
	 * Sets the enabled of this component.
	 * 
	 * @param boolean true if the component is enabled
	 *        false if it is disabled.
	 */
	public void setEnabled(boolean b) {
		m_enabled = b;
	}
	
  /**
    * Builds the dependency code module string in the format
    * $OS_GUID###$CODE_MODULE_GUID.
    * 
    * @param osGuid the object store GUID
    * @param cmGuid the code module GUID
    * @return the combined code module string
    */ 
   
   public static String  MakeADependencyCodeModule(String osGuid, String cmGuid) {
	   return osGuid +OSMARKER+ cmGuid;
   }

   /**
    * Parse the passed code module string into a two element array:
    * 			[0] -> object store guid
    *           [1] -> code module guid
    * 
    * The passed Code Module string is in the XML of an adaptor component descriptor. The format is either:
    *      $OS_GUID###$CODE_MODULE_GUID
    * or   $CODE_MODULE_GUID
    * 
    * When the second format is used, it means the code module is stored in the ROOT class store of the
    * connection point. In this case, the default OS_GUID passed in is used.
    * 
    * @param depCodeModule
    * @param defaultOSGUID
    * @return the object store guid and code module guid, or null if depCodeModule is null
    */
   
   public static String[] GetCodeModuleInfo(String depCodeModule, String defaultOSGUID) {
	   if (depCodeModule == null)
		   return null;
	   String[] res = new String[2];
		int x =  depCodeModule.indexOf(OSMARKER);
		if (x != -1) {
			res[0] = depCodeModule.substring(0,x);
			res[1] = depCodeModule.substring(x+OSMARKER.length());
		}
		else {
			res[0] = defaultOSGUID;  // to get the root store
			res[1] =  depCodeModule; // the code module GUID is the same as the orginal assume the CM is in root OS of this connection point	
		} 
		return res; 
   }
   
   /**
    * Set the CodeModules
    * @param cmGuids
    */
   public void setOtherCodeModules(String [] cmGuids) {
	   this.m_otherCodeModules = cmGuids; 
   }
   
	private void getOtherCodeModulesFromString(String oneString) {
		if (oneString != null)
			this.m_otherCodeModules = oneString.split(";");
	}

	private String otherCodeModuelsToOneString() {
		if (this.m_otherCodeModules == null)
			return null;
		StringBuilder b = new StringBuilder();
		for (String s : this.m_otherCodeModules) 
			b.append(s).append(";");
		if (b.length() > 0)
			b.setLength(b.length()-1);
		return b.toString(); 
	}
   
	   
   /**
    *  Constructs our ComponentDescriptor object.
    * @param type type of this component descriptor object (e.g. FNPE_JAVA_COMPONENT_DESCRIPTOR))
    * @param name name of this component
    * @param adaptor_name associated adaptor name
    * @param description description of this component descriptor
    * @param adaptor_class name of adaptor class
    * @param concurrent_threads
    * @param polling_rate
    * @param trace_level
    * @param startup_mode component startup mode (automatic or manual)
    * @param jaas_configcontext JAAS configuration context name for getting java.security.auth.Subject instance
    * @param jaas_username user name for the Subject used for adaptor operation
    * @param jaas_password clear text password for user name
    * @param exception_submap exception submap name
    * @param cm_version code module version
    * @param recovery_timeout
    * @param recovery_timeout_unit units associated with recover timeout (minutes, hours, seconds)
    * @param processing_timeout
    * @param target_class name of java adaptor class
    * @param jar_file_url name of jar file containing the java code for this adaptor
    * @param queue_name JNDI Queue name
    * @param queue_connection_factory JNDI queue connection factory name
    * @param jndi_url JNDI url
    * @param revision revision number of component descriptor
    */
   public ComponentDescriptor(String type,
			                     String name, 
			                     String adaptor_name, 
			                     String description,
			                     String adaptor_class,
			                     int concurrent_threads,
			                     int polling_rate,
			                     int trace_level,
			                     String startup_mode,
			                     String jaas_configcontext,
			                     String jaas_username,
			                     String jaas_password,
			                     String exception_submap,
			                     int cm_version,
			                     int recovery_timeout,
			                     short recovery_timeout_unit,
			                     int processing_timeout,
			                     String target_class,
			                     String jar_file_url,
			                     String queue_name,
			                     String queue_connection_factory,
			                     String jndi_url,
			                     long revision)
   {
      m_type = type;
      
      m_name = name;
      m_adaptor_name = adaptor_name;
      m_description = description;
      m_adaptor_class = adaptor_class;
      m_concurrent_threads = concurrent_threads;
      m_polling_rate = polling_rate;
      m_trace_level = trace_level;
      m_startup_mode = startup_mode;
      m_jaas_configcontext = jaas_configcontext;
      m_jaas_username = jaas_username;
      m_jaas_password = jaas_password;
      m_orig_jaas_password = encryptPw(m_jaas_password);
      setExceptionSubmap(exception_submap);
      m_cm_version = cm_version;
      m_recovery_timeout = recovery_timeout;
      setRecoveryTimeoutUnit(recovery_timeout_unit);
      m_processing_timeout = processing_timeout;
      
      m_target_class = target_class;
      setJarFileUrl(jar_file_url);
      checkTargetClass();
      
      m_jndi_queue = queue_name;
      m_jndi_QCF = queue_connection_factory;
      m_jndi_url = jndi_url;

      m_revision = revision;
   }
   
   private String encryptPw(String realpw) {
      if (realpw != null) {
          VWCapsule capsule = new VWCapsule(realpw);
          return capsule.getStr();
      } else {
          return "";
      }
   }
   
	/**
	 * Trim a string
	 * @param s
	 * @return the trimmed string, or null if s is null
	 */
	private static String trim(String s) { 
		if (s != null)
			return s.trim();
		return s;
	}
	
   private void checkTargetClass() {
	      // make sure te ce operactions has the class associated with it
	   if (m_name == null || m_target_class == null)
	      return;
	
      if (m_name.equals("CE_Operations") &&
          ! m_target_class.equals("filenet.contentops.ContentOperations"))
      {
         m_target_class = "filenet.contentops.ContentOperations";
      }
   }
   
   /**
    * Constructor using xml serialized adaptor component description
    * @param xml xml string associated with this adaptor component
    */
   public ComponentDescriptor(String xml) throws Exception
   {
      String m_method = "ComponentDescriptor";
      
      VWXMLWrapper localXmlWrapper = new VWXMLWrapper(xml);
      if (logger.isFinest()) 
		 logger.finer(m_className, m_method, "component descriptor:  " + xml);
      
      Node rootNode = localXmlWrapper.getRootNode();
      m_type = rootNode.getNodeName();

      m_name = trim(localXmlWrapper.getNodeValue(rootNode, "name"));
      m_adaptor_name = trim(localXmlWrapper.getNodeValue(rootNode, "adaptor_name"));
      m_description = localXmlWrapper.getNodeValue(rootNode, "description");
      m_adaptor_class = trim(localXmlWrapper.getNodeValue(rootNode, "adaptor_class"));

      String sCT = localXmlWrapper.getNodeValue(rootNode, "concurrent_threads");
      if (sCT != null && sCT.length() > 0)
      {
         m_concurrent_threads = Integer.parseInt(sCT);
      }
      
      String sPR = localXmlWrapper.getNodeValue(rootNode, "polling_rate");
      if (sPR != null && sPR.length() > 0)
      {
         m_polling_rate = Integer.parseInt(sPR);
      }
      
      String sTR = localXmlWrapper.getNodeValue(rootNode, "trace_level");
      if (sTR != null && sTR.length() > 0)
      {
         m_trace_level = Integer.parseInt(sTR);
      }

      m_startup_mode = localXmlWrapper.getNodeValue(rootNode, "startup_mode");

      m_jaas_configcontext = localXmlWrapper.getNodeValue(rootNode, "jaas_configcontext");
      if( m_jaas_configcontext != null) {
         m_jaas_configcontext = m_jaas_configcontext.trim();
      }

      m_jaas_username = trim(localXmlWrapper.getNodeValue(rootNode, "jaas_username"));
      
      m_orig_jaas_password = localXmlWrapper.getNodeValue(rootNode, "jaas_password");
      if (m_orig_jaas_password != null && m_orig_jaas_password.length() > 0) {
          VWCapsule capsule = new VWCapsule();
          capsule.setString(m_orig_jaas_password);
          m_jaas_password = capsule.getString();
      } else {
          m_jaas_password = "";
      } 
            
      setExceptionSubmap(localXmlWrapper.getNodeValue(rootNode, "exception_submap"));
      
      String sCMV = localXmlWrapper.getNodeValue(rootNode, "cm_version");
      if (sCMV != null && sCMV.length() > 0)
      {
         m_cm_version = Integer.parseInt(sCMV);
      }
      
      String sRT = localXmlWrapper.getNodeValue(rootNode, "recovery_timeout");
      if (sRT != null && sRT.length() > 0)
      {
         m_recovery_timeout = Integer.parseInt(sRT);
      }
      
      sRT = localXmlWrapper.getNodeValue(rootNode, "num_dispatcher_tasks");
      if (sRT != null && sRT.length() > 0)
      {
         m_numDispatcherTasks = Integer.parseInt(sRT);
      }      
      
      sRT = localXmlWrapper.getNodeValue(rootNode, "recovery_timeout_unit");
      if (sRT != null && sRT.length() > 0)
      {
         setRecoveryTimeoutUnit(Short.parseShort(sRT));
      }
      
      sRT = localXmlWrapper.getNodeValue(rootNode, "processing_timeout");
      if (sRT != null && sRT.length() > 0)
      {
         m_processing_timeout = Integer.parseInt(sRT);
      }
      
      if (m_type.compareToIgnoreCase("fnpe_java_component_descriptor") == 0)
      {
         m_target_class = trim(localXmlWrapper.getNodeValue(rootNode, "target_class"));
         checkTargetClass();
         setJarFileUrl(localXmlWrapper.getNodeValue(rootNode, "jar_file_url"));
         
         m_target_jar = localXmlWrapper.getNodeValue(rootNode, "target_jar");
      }
      
      if (m_type.compareToIgnoreCase("fnpe_jms_component_descriptor") == 0)
      {
         m_jndi_queue = trim(localXmlWrapper.getNodeValue(rootNode, "queue"));
         m_jndi_QCF = trim(localXmlWrapper.getNodeValue(rootNode, "queue_connection_factory"));
         m_jndi_url = trim(localXmlWrapper.getNodeValue(rootNode, "java.naming.provider.url"));
      }

      String sRev = localXmlWrapper.getNodeValue(rootNode, "revision");
      if (sRev != null && sRev.length() > 0)
      {
         m_revision = Long.parseLong(sRev);
      }

      if( isSystemComponent() && (m_cm_version < 2) ) {
         m_cm_version = 2;
         m_adaptor_class = PEJavaAdaptor.class.getName();

         if( m_jaas_configcontext != null && m_jaas_configcontext.trim().equals("CELogin") ) {
            m_jaas_configcontext = "";
         }
         
         if( m_orig_jaas_password == null || m_orig_jaas_password.trim().length() == 0 ) {
            m_jaas_username = null;
            m_orig_jaas_password = null;
            m_jaas_password = null;
         }
         
         checkTargetClass();
      }
      
      // For enabled field
		if (m_cm_version > 1) {
			String sEnabled = localXmlWrapper.getNodeValue(rootNode, "enabled");
			if (sEnabled != null && sEnabled.compareToIgnoreCase("false") == 0)
				m_enabled = false;
			
			getOtherCodeModulesFromString(localXmlWrapper.getNodeValue	(rootNode,"other_code_modules"));
		}
      
   }

   /**
    * Create XML serialized string associated with this adaptor component
    * @return xml string associated with this adaptor component
    */
   public String toXML()
   {
      VWXMLWrapper localXMLWrapper = null;
      String m_method = "toXML";
      
      try {
         localXMLWrapper = new VWXMLWrapper(m_type, CMV2_NS);
      } catch (Exception e) {
          throw new RuntimeException(e);
      }

      
      Node rootNode = localXMLWrapper.getRootNode();
      
      localXMLWrapper.setNodeValue(rootNode, "name", m_name);
      localXMLWrapper.setNodeValue(rootNode, "adaptor_name", m_adaptor_name);
      localXMLWrapper.setNodeValue(rootNode, "description", m_description);
      localXMLWrapper.setNodeValue(rootNode, "adaptor_class", m_adaptor_class);
      localXMLWrapper.setNodeValue(rootNode, "concurrent_threads", String.valueOf(m_concurrent_threads));
      localXMLWrapper.setNodeValue(rootNode, "polling_rate", String.valueOf(m_polling_rate));
      localXMLWrapper.setNodeValue(rootNode, "trace_level", String.valueOf(m_trace_level));
      localXMLWrapper.setNodeValue(rootNode, "startup_mode", m_startup_mode);
      localXMLWrapper.setNodeValue(rootNode, "jaas_configcontext", m_jaas_configcontext);
      localXMLWrapper.setNodeValue(rootNode, "jaas_username", m_jaas_username);
      localXMLWrapper.setNodeValue(rootNode, "jaas_password", m_orig_jaas_password);
      localXMLWrapper.setNodeValue(rootNode, "exception_submap", m_exception_submap);
      localXMLWrapper.setNodeValue(rootNode, "cm_version", String.valueOf(m_cm_version));
      
      localXMLWrapper.setNodeValue(rootNode, "recovery_timeout", String.valueOf(m_recovery_timeout));
      localXMLWrapper.setNodeValue(rootNode, "recovery_timeout_unit", String.valueOf(m_recovery_timeout_unit));
      localXMLWrapper.setNodeValue(rootNode, "processing_timeout", String.valueOf(m_processing_timeout));
		localXMLWrapper.setNodeValue(rootNode, "enabled", String.valueOf(m_enabled));
      
      if (m_type.compareToIgnoreCase("fnpe_java_component_descriptor") == 0)
      {
         localXMLWrapper.setNodeValue(rootNode, "target_class", m_target_class);
         localXMLWrapper.setNodeValue(rootNode, "jar_file_url", m_jar_file_url);
         
         localXMLWrapper.setNodeValue(rootNode, "target_jar", m_target_jar);
         
         if (m_otherCodeModules != null)
				localXMLWrapper.setNodeValue(rootNode, "other_code_modules",
						otherCodeModuelsToOneString());
      }
      
      if (m_type.compareToIgnoreCase("fnpe_jms_component_descriptor") == 0)
      {
         localXMLWrapper.setNodeValue(rootNode, "queue", m_jndi_queue);
         localXMLWrapper.setNodeValue(rootNode, "queue_connection_factory", m_jndi_QCF);
         localXMLWrapper.setNodeValue(rootNode, "java.naming.provider.url", m_jndi_url);
      }
      
      localXMLWrapper.setNodeValue(rootNode, "revision", String.valueOf(m_revision));
      localXMLWrapper.setNodeValue(rootNode, "num_dispatcher_tasks", String.valueOf(m_numDispatcherTasks));

      if (logger.isFinest()) 
		  logger.finest(m_className, m_method, "xmlWrapper= " + localXMLWrapper.toString());
      
      return localXMLWrapper.toString();
   }

   @Override
   public String toString()
   {
      return toXML();
   }
}
