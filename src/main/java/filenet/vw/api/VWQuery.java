package filenet.vw.api;

import filenet.vw.server.VWQueryResults;
import filenet.vw.server.VWQueueRecord;
import filenet.vw.server.VWWorkRecord;

import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * Base class for queue and roster queries.
 */
abstract class VWQuery implements Serializable
{
   /**
    * Serialized queries carry this value; changing it makes previously serialized instances fail
    * to deserialize.
    */
   private static final long serialVersionUID = 7511L;

   public static String _get_FILE_DATE()
   {
      return "$Date: 2009-09-29 22:19:27 GMT $"; 
   }
   
   public static String _get_FILE_AUTHOR()
   {
      return "$Author: Jordan Sample;000000000;jsample@mail.example (jsample) $";
   }
   
   public static String _get_FILE_REVISION()
   {
      return "$Revision: /main/PUI_451_Int/PUI_452_Int/1 $";
   }   
   
   /**
    * The query has no options.
    */
   public static final int QUERY_NO_OPTIONS = 0;
   
   /**
    * Returned queue elements are locked. 
    */
   public static final int QUERY_READ_LOCKED = 1;
   
   /**
    * Returned queue elements are volatile but their field values not returned. 
    */
   public static final int QUERY_READ_BOUND = 2;
   
   /**
    * Returned queue elements are read-only; attempts to set field values on them will fail. 
    */
   public static final int QUERY_READ_UNWRITABLE = 4;
   
   /**
    * Returned queue elements are locked for update; in this state they may not be set into the 
    * queue, but other clients are prevented from modifying the element. 
    */
   public static final int QUERY_LOCK_OBJECTS = 16;
   
   /**
    * Minimum values in the filter are inclusive; that is, they are part of the query 
    */
   public static final int QUERY_MIN_VALUES_INCLUSIVE = 32;
   
   /**
    * Maximum values in the filter are inclusive; that is, they are part of the query 
    */
   public static final int QUERY_MAX_VALUES_INCLUSIVE = 64;
   
   /**
    * System fields are included in the results 
    */
   public static final int QUERY_GET_SYSTEM_FIELDS = 256;
   
   /**
    * Translated system fields are included in the results 
    */
   public static final int QUERY_GET_TRANSLATED_SYSTEM_FIELDS = 512;

   /**
    * System fields are not included in the results 
    */
   public static final int QUERY_GET_NO_SYSTEM_FIELDS = 1024;

   /**
    * Translated system fields are not included in the results 
    */
   public static final int QUERY_GET_NO_TRANSLATED_SYSTEM_FIELDS = 2048;

   /**
    * Resolve SQL string functions and custom workflow functions in the query filter.
    */
   public static final int QUERY_RESOLVE_NAMES = 8192;
   
   /**
    * Translate the query filter.
    */
   public static final int QUERY_TRANSLATE_QUERY_FILTER = 8192;


   /**
    * The two longer constructors set both this and queryFetchType to fetch_Type; the first
    * constructor leaves both at -1.
    */
   protected int fetchType = -1;

   /**
    * The persistent collection that is involved in the query.
    */
   protected VWPersistentCollection querySource;

   protected int bufferSize;

   protected String indexName;

   protected Object[] minValues;

   protected Object[] maxValues;

   protected int queryFlags;

   protected String filterSQL;

   protected int queryType;

   protected Object[] substitutionVars;

   /**
    * Together with rpUniqueId this is the server's continuation point. Each fetch sends both and
    * stores the values returned, so the next call carries on after the last batch.
    */
   protected VWWorkRecord lastRecord;

   protected double rpUniqueId;

   protected boolean queryIsOver;

   protected int queryFetchType = -1;

   protected boolean auditOn = false;  

   protected Object[] fetchedObjects = null;

   protected int returnCount = 0;

   protected int fetchCount = 0;

   protected boolean userBoundQueueQuery = false;

   protected String sortColumn = null;

   protected String[] wbFilterNames = null;

   protected int workBasketId = -1;

   /**
    * Method getQuerySource. 
    * @return VWPersistentCollection
    */
   protected VWPersistentCollection getSource()
   {
      return this.querySource;
   }

   /** Gets the buffer size for a fetch. This value determines the maximum number of
    * work objects that will be returned on each fetch from the server.
    * 
    * @return the size of buffer in number of work elements that is returned on each fetch.
    */
   public int getBufferSize()
   {
      return this.bufferSize;
   }

   /** 
    * Sets the buffer size for fetches on this query.
    * bufferSize will be used on the next fetch call
    * 
    * @param newSize - int indicating maximum number of elements to be returned
    */
   public void setBufferSize(int newSize) throws VWException
   {
      if (newSize < 1)
         throw new VWException("vw.api.VWQueryfetchBufferSizeInvalid",
            "Buffer size specified to fetch is not valid.");

      this.bufferSize = newSize;
      return;
   }

   protected boolean endOfQuery()
   {
      return this.queryIsOver;
   }

   /**
    * Fetches work elements using the query definition, buffer size, and last record
    * (if applicable) to fetch. The fetched elements are formed into an array and returned.
    * 
    * @param typeToFetch -- either instructions only or everything
    * @param elementType - element type to construct
    * 
    * @return the fetched elements; an empty array once the query is over.
    */
   protected VWWorkElement[] fetch(int typeToFetch, Class elementType) throws VWException
   {
      if (this.queryIsOver)
      {
         VWWorkElement[] rstzero = null;
         rstzero = (VWWorkElement[])
             Array.newInstance(elementType, 0);
         return rstzero;
      }
      else
      {
          VWWorkElement[] rstp = null;
          rstp = (VWWorkElement[])
              Array.newInstance(elementType, this.bufferSize);
          int arrCount = 0;
          
          // Fetch until we have retrieved all queue objects or
          // we run out of objects (query is over).
          int arrayLength = 0;
          int fetchSize = this.bufferSize;
          // The loop asks the server again until either the buffer is full or the server reports
          // the query finished. For example, with bufferSize 50, a first reply of 30 leaves
          // arrCount 30 and fetchSize 20.
          while( !this.queryIsOver && arrCount < this.bufferSize)
          {
             VWQueryResults results =
                 this.querySource.getCmdSession().fetch(
                     this.querySource.viewId, this.queryType,
                     typeToFetch, fetchSize,
	                 this.indexName, this.minValues, this.maxValues,
	                 this.queryFlags, this.filterSQL, this.substitutionVars,
	                 this.lastRecord, this.rpUniqueId,
	                 this.userBoundQueueQuery,
	                 this.querySource.getAuthoredName(),
	                 this.workBasketId, this.sortColumn, this.wbFilterNames);
            
             if (results == null)
                throw new VWException("vw.api.VWQueryFetchNullResults", "Null results returned from server fetch");
    
             // The cursor is updated before the elements are built, so if construction fails the
             // next fetch still continues past this batch.
             this.lastRecord = results.lastRecord;
             this.rpUniqueId = results.rpUniqueId;
             this.queryIsOver = results.queryFinished;
    
             arrayLength = 0;
             if (results.workObjectIds != null)
             {
                arrayLength = results.workObjectIds.length;
                // Once the server reports the query finished, the remaining request size no longer
                // matters because the loop ends.
                if (!this.queryIsOver)
                	fetchSize -= arrayLength;
             }
           
             //  Construct the object array.
             try
             {
	            for(int i = 0; i < arrayLength; i++)
	            {
	               
	                // The slot is offset by arrCount so this batch follows the earlier ones in the
	                // same call. If the server returns more than fetchSize, the write goes past
	                // the buffer and is reported as a construction failure.
	                Array.set(rstp, i + arrCount,
	                    (elementType == VWWorkObject.class) ? new VWWorkObject(results.fieldValues[i],
		                  results.workObjectIds[i], this) :
	                    (elementType == VWInstructionElement.class) ? new VWInstructionElement(results.fieldValues[i],
		                  results.workObjectIds[i], this) :
	                    (elementType == VWQueueElement.class) ? new VWQueueElement(results.fieldValues[i],
		                  results.workObjectIds[i], this) :
	                    (elementType == VWRosterElement.class) ? new VWRosterElement(results.fieldValues[i],
		                  results.workObjectIds[i], this) :
	                    (elementType == VWStepElement.class) ? new VWStepElement(results.fieldValues[i],
 		                  results.workObjectIds[i], this) :
		                (elementType == VWLogElement.class) ? new VWLogElement(results.fieldValues[i],
	 		                  results.workObjectIds[i], this) : null);
	            }
	            // Advance position of array positioning.
	            arrCount += arrayLength;
            }
            catch(Exception e)
            {
               // Any exception, including the array bounds and cast failures from Array.set, is
               // rewrapped with only its message.
               throw new VWException("vw.api.VWQueryConstructionFailure",
            		   "A problem occurred while constructing work elements. {0}",
            		   e.getMessage());
            }
         }
             
            
         // If fewer elements than the buffer size were fetched, return a trimmed copy.
         if(arrCount == this.bufferSize)
             return (VWWorkElement []) rstp;
         else 
         {	
            VWWorkElement[] rstt = null;
            rstt = (VWWorkElement[])
                Array.newInstance(elementType, arrCount);
            System.arraycopy((VWWorkElement[]) rstp, 0, (VWWorkElement[]) rstt, 0, arrCount);
            return (VWWorkElement[]) rstt;
         }
     }

   } //fetch

   /** Rolls back query to its initial state
    * 
    */
   protected void resetFetch()
   {
      // The cursor must be cleared together with queryIsOver; otherwise the next fetch would
      // resume mid-result instead of restarting.
      this.queryIsOver = false;
      this.lastRecord = null;
      this.rpUniqueId = 0.0;
      this.returnCount = 0;
      this.fetchCount = 0;
      this.fetchedObjects = null;
   }

   /**
    * This does nothing here. Without an override, hasNext returns false as soon as all fetched
    * elements have been returned.
    */
   protected void dofetch() throws VWException
   {
      return;
   }


   protected boolean hasNext() throws VWException
   {
      boolean result = true;
      // A new batch is requested only when every fetched element has been handed out and the
      // server has not reported the end.
      if (this.returnCount == this.fetchCount)
         if (endOfQuery())
            result = false;
         else
         {
            dofetch();
            result = this.returnCount < this.fetchCount;
         }
      return result;
   }
   
   /**
    * Method setUserBoundQueueQuery.
    * 
    * Specifies if the query is to be made via bind by user name.
    * 
    * @param userBoundQuery
    */
   protected void setUserBoundQueueQuery(boolean userBoundQuery)
   {
      this.userBoundQueueQuery = userBoundQuery;
      return;
   }

   /**
    * Gets the number of work objects found in a query without returning results.
    * This call is similar to fetch, except that results are not returned and the count of objects
    * found is returned.
    * 
    * @param typeToFetch - types of elements to be counted
    * 
    * @return count of work objects
    */
   protected int fetchCount(String index_Name,
		   Object[] min_Values,
		   Object[] max_Values,
		   int query_Flags,
		   String filter_SQL,
		   Object[] substitution_Vars,
		   int query_Type,
		   int typeToFetch,
 	       String sort_Column,
		   String[] wbFilter_Names,
		   int workBasket_Id)  throws VWException
   {

	 Integer IResults = null;
	 IResults = this.querySource.getCmdSession().fetchCount(
			 this.querySource.viewId,
			 query_Type, typeToFetch, index_Name, min_Values, max_Values,
			 query_Flags, filter_SQL, substitution_Vars, this.userBoundQueueQuery,
			 this.querySource.getAuthoredName(),
			 workBasket_Id, sort_Column, wbFilter_Names);

	 // A null count from the server is reported as an error rather than returned as zero.
	 if (IResults == null)
        throw new VWException("vw.api.VWQueryFetchNullResults", "Null results returned from server fetch");

	 return IResults.intValue();
	
 }
   
   
  /**
   * Gets the number of work objects found in a query without returning results.
   * This call is similar to fetch, except that results are not returned and the count of objects
   * found is returned.
   * 
   * @param typeToFetch - types of elements to be counted
   * 
   * @return count of work objects
   */
  protected int fetchCount(int typeToFetch)  throws VWException
  {
     Integer IResults = null;
		 IResults = this.querySource.getCmdSession().fetchCount(
				 this.querySource.viewId,
				 this.queryType, typeToFetch, this.indexName, this.minValues, this.maxValues,
				 this.queryFlags, this.filterSQL, this.substitutionVars, this.userBoundQueueQuery,
				 this.querySource.getAuthoredName(), this.workBasketId,
				 this.sortColumn, this.wbFilterNames);
    if (IResults == null)
         throw new VWException("vw.api.VWQueryFetchNullResults", "Null results returned from server fetch");

    return IResults.intValue();
   }
   

   /**
    * Constructor.
    */
   protected VWQuery(VWPersistentCollection query_source, String index_Name,
      Object[] min_Values, Object[] max_Values, int query_Flags,
      String filter_SQL, Object[] substitution_Vars, int query_Type) throws VWException
   {
      // This constructor stores query_Flags as given, without the system-field defaults that
      // mapQueryFlags adds in the other constructors.
      this.bufferSize = 50;
      this.queryIsOver = false;
      this.lastRecord = null;
      this.rpUniqueId = 0.0;
      this.querySource = query_source;
      this.indexName = index_Name;
      this.minValues = min_Values;
      this.maxValues = max_Values;
      this.queryFlags = query_Flags;
      this.filterSQL = filter_SQL;
      this.queryType = query_Type;
      this.substitutionVars = substitution_Vars;

      // The number of ':' substitution markers must match the substitution variables.
      if(this.filterSQL != null && this.filterSQL.length() > 0 &&  this.substitutionVars != null)
      {
         int index = 0;
         int indexCount = 0;
         int index1 = -99;
         int index2 = -99;

         index = this.filterSQL.indexOf(":");
         // A found index is always below length, so the loop ends only when indexOf returns -1.
         while ((index != -1) && (index < (this.filterSQL.length()+1)))
         {
       	  // The test uses the caller's flags, not the mapped ones; mapping only adds bits 256 and
       	  // 512.
       	  if((query_Flags & QUERY_TRANSLATE_QUERY_FILTER) == QUERY_TRANSLATE_QUERY_FILTER)
       	  {
       		  // index1 and index2 are looked up once, from three characters before the first
       		  // colon. indexOf treats a negative start as 0.
       		  if(index1 == -99 && index1 != -1)
       		  {
       			  index1 = this.filterSQL.indexOf("{{:1", (index-3));
       		  }
       		  if(index2 == -99 && index2 != -1)
       		  {
       			  index2 = this.filterSQL.indexOf("{{:2", (index-3));
       		  }
       		if ((index1 != index) && (index2 != index))
       			++indexCount;
       		
       	  }
       	  else 
       	  {
		 	         ++indexCount;  
       	  }
           index = this.filterSQL.indexOf(":", (index+1));
         }
         if (indexCount != this.substitutionVars.length)
       	  throw new VWException("vw.api.VWQueryBadSubVars",
                    "Number of elements in the substitution variables array " +
                    "does not match the number of substitution variables " +
                    "('':'')" +
                    " in the filter string.");
      }
   }

   
   /**
    * This adds the default system-field flags unless the caller opted out of them. For example, 0
    * becomes 768 (256|512), 1024 becomes 1536 (adds 512), 2048 becomes 2304 (adds 256), and 3072
    * stays 3072.
    */
   protected int mapQueryFlags(int query_Flags) {
       
       int queryFlags;
       
       //if one or the other is used, then no need to add otherwise do add
       if ( ((query_Flags & QUERY_GET_NO_TRANSLATED_SYSTEM_FIELDS) == QUERY_GET_NO_TRANSLATED_SYSTEM_FIELDS) && 
               ((query_Flags & QUERY_GET_NO_SYSTEM_FIELDS) == QUERY_GET_NO_SYSTEM_FIELDS) )  {
           
           queryFlags = query_Flags;
       }
       else if ( (query_Flags & QUERY_GET_NO_SYSTEM_FIELDS) == QUERY_GET_NO_SYSTEM_FIELDS)  {
           
           queryFlags = query_Flags | QUERY_GET_TRANSLATED_SYSTEM_FIELDS;
       }
       else if ( (query_Flags & QUERY_GET_NO_TRANSLATED_SYSTEM_FIELDS) == QUERY_GET_NO_TRANSLATED_SYSTEM_FIELDS)  {
           
           queryFlags = query_Flags | QUERY_GET_SYSTEM_FIELDS;
       }
       else {
           
           queryFlags = query_Flags | QUERY_GET_SYSTEM_FIELDS |
               QUERY_GET_TRANSLATED_SYSTEM_FIELDS;
       }
       return queryFlags;
   }
   /**
    * Constructor.
    */
   protected VWQuery(VWPersistentCollection query_source, String index_Name,
      Object[] min_Values, Object[] max_Values, int query_Flags,
      String filter_SQL, Object[] substitution_Vars, int query_Type,
      int buffer_Size, int fetch_Type) throws VWException
   {
      // This 1 is overwritten by buffer_Size a few lines below.
      this.bufferSize = 1;
      this.queryIsOver = false;
      this.lastRecord = null;
      this.rpUniqueId = 0.0;
      this.querySource = query_source;
      this.indexName = index_Name;
      this.minValues = min_Values;
      this.maxValues = max_Values;
      this.queryFlags = mapQueryFlags(query_Flags);
      this.filterSQL = filter_SQL;
      this.queryType = query_Type;
      this.fetchType = fetch_Type;
      this.queryFetchType = fetch_Type;
      this.bufferSize = buffer_Size;
      this.substitutionVars = substitution_Vars;

      if(this.filterSQL != null && this.filterSQL.length() > 0 &&  this.substitutionVars != null)
      {
         int index = 0;
         int indexCount = 0;
         int index1 = -99;
         int index2 = -99;

         index = this.filterSQL.indexOf(":");
         while ((index != -1) && (index < (this.filterSQL.length()+1)))
         {
       	  if((query_Flags & QUERY_TRANSLATE_QUERY_FILTER) == QUERY_TRANSLATE_QUERY_FILTER)
       	  {
       		  if(index1 == -99 && index1 != -1)
       		  {
       			  index1 = this.filterSQL.indexOf("{{:1", (index-3));
       		  }
       		  if(index2 == -99 && index2 != -1)
       		  {
       			  index2 = this.filterSQL.indexOf("{{:2", (index-3));
       		  }
       		if ((index1 != index) && (index2 != index))
       			++indexCount;
       		
       	  }
       	  else 
       	  {
		 	         ++indexCount;  
       	  }
           index = this.filterSQL.indexOf(":", (index+1));
         }
         if (indexCount != this.substitutionVars.length)
       	  throw new VWException("vw.api.VWQueryBadSubVars",
                    "Number of elements in the substitution variables array " +
                    "does not match the number of substitution variables " +
                    "('':'')" +
                    " in the filter string.");
      }
   }

   
   protected VWQuery(VWPersistentCollection query_source, String index_Name,
	      Object[] min_Values, Object[] max_Values, int query_Flags,
	      String filter_SQL, Object[] substitution_Vars, int query_Type,
	      int buffer_Size, int fetch_Type, String sortColumn,
	      String[] wbFilterFields, int workBasketId) throws VWException
	   {
	      this.bufferSize = 1;
	      this.queryIsOver = false;
	      this.lastRecord = null;
	      this.rpUniqueId = 0.0;
	      this.querySource = query_source;
	      this.indexName = index_Name;
	      this.minValues = min_Values;
	      this.maxValues = max_Values;
	      this.queryFlags = mapQueryFlags(query_Flags);
	      this.filterSQL = filter_SQL;
	      this.queryType = query_Type;
	      this.fetchType = fetch_Type;
	      this.queryFetchType = fetch_Type;
	      this.bufferSize = buffer_Size;
	      this.substitutionVars = substitution_Vars;

	      if(this.filterSQL != null && this.filterSQL.length() > 0 &&  this.substitutionVars != null)
	      {
	         int index = 0;
	         int indexCount = 0;
	         int index1 = -99;
	         int index2 = -99;

	         index = this.filterSQL.indexOf(":");
	         // Same substitution count check as the other constructors, written without the
	         // redundant length bound.
	         while (index != -1)
	         {
	       	  if((query_Flags & QUERY_TRANSLATE_QUERY_FILTER) == QUERY_TRANSLATE_QUERY_FILTER)
	       	  {
	       		  if(index1 == -99 && index1 != -1)
	       		  {
	       			  index1 = this.filterSQL.indexOf("{{:1", (index-3));
	       		  }
	       		  if(index2 == -99 && index2 != -1)
	       		  {
	       			  index2 = this.filterSQL.indexOf("{{:2", (index-3));
	       		  }
	       		if ((index1 != index) && (index2 != index))
	       			++indexCount;
	       		
	       	  }
	       	  else 
	       	  {
			 	         ++indexCount;  
	       	  }
	           index = this.filterSQL.indexOf(":", (index+1));
	         }
	         if (indexCount != this.substitutionVars.length)
	       	  throw new VWException("vw.api.VWQueryBadSubVars",
	                    "Number of elements in the substitution variables array " +
	                    "does not match the number of substitution variables " +
	                    "('':'')" +
	                    " in the filter string.");
	      }
	}
   
   /**
    * This returns the continuation point as a string, or null before the first fetch and after a
    * reset.
    */
   public String getLastRecord(){
	   String lastWorkRecStr = null;

	   if ( lastRecord == null )
		   lastWorkRecStr = null;
	   else {
		   lastWorkRecStr = lastRecord.getStringVersion();
	   }
	   return lastWorkRecStr;
   }
   
   
   public void setLastRecord( String lastWorkRecStr) {
	   // A null or empty string clears the continuation point. queryIsOver is left unchanged.
	   if ( (lastWorkRecStr == null) || (lastWorkRecStr.length() <= 0) ){
		   lastRecord = null;
		   return;
	   }
	   // The string is parsed as a queue record. If parsing yields null, the cursor stays null and
	   // an exception is thrown.
	   lastRecord = VWWorkRecord.fromString(lastWorkRecStr, VWQueueRecord.class);
	   if(lastRecord == null) {
              throw new VWException("vw.api.VWQuery.invalidLastRecord", "The last record is invalid");
       }
   }
}
