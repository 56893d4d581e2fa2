package filenet.vw.api;

import com.filenet.api.action.PendingAction;
import com.filenet.api.core.Connection;
import com.filenet.api.core.Domain;
import com.filenet.api.core.Factory;
import com.filenet.api.core.IndependentlyPersistableObject;
import com.filenet.api.core.ObjectReference;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.property.Property;

import filenet.vw.base.ExternalizableHelper;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Batch container for IndependentlyPersistableObject (IPO) CE objects.
 * 
 * The batch implements the Externalizable interface: each object is written as its object store,
 * class and id together with its update sequence number, pending actions and dirty properties, and
 * is re-acquired from its object store when read.
 */
public class VWCaseObjectBatch extends ArrayList<IndependentlyPersistableObject> implements Externalizable
{
	private static final long serialVersionUID = 17L;

	/**
	 * De-serialization code - re-acquire each persistable object in the batch
	 * one by one and restore its pending actions and dirty properties.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		int sz = in.readInt();
		
		if( size() > 0 )
			clear();
		
		ensureCapacity(sz);

		// Connection is obtained once and used for every object store lookup
		Connection con = Factory.Connection.getConnection("/FileNet/Engine");
		Domain domain = Factory.Domain.getInstance(con, null);

		for (int i=0; i<sz; i++)
		{
			String objStoreName = ExternalizableHelper.readUTF(in);
			String objClassName = ExternalizableHelper.readUTF(in);
			String objId = ExternalizableHelper.readUTF(in);
			ObjectStore os = Factory.ObjectStore.getInstance(domain, objStoreName);

			// get object based on CE identifier
			IndependentlyPersistableObject ipo = (IndependentlyPersistableObject) os.getObject(objClassName, objId);
			
			// Each persistable object has an update sequence number...-1 is the same as null.
			// Each changeable property in an object may have one or more pending actions.
			int updateSequenceNum = in.readInt(); 
			if (updateSequenceNum != -1) {
				ipo.setUpdateSequenceNumber(updateSequenceNum);
			}
			int numPendingActions = in.readInt(); 
			for (int j=0; j<numPendingActions; j++) {
				// PendingAction objects are serialized one at a time.
				PendingAction pa = (PendingAction) in.readObject();
				ipo.addPendingAction(pa);
			}

			// Read any dirty properties in the object.
			int numDirtyProps = in.readInt(); 
			for (int j=0; j<numDirtyProps; j++) {
				String propName = ExternalizableHelper.readUTF(in); 
				Object propValue = ExternalizableHelper.readObject(in); 
				ipo.getProperties().putObjectValue(propName, propValue);
			}
			
			add(ipo);
		}
	}

	/**
	 * Serialization code - simply serialize each persistable object
	 * in the batch one by one...
	 */
	public void writeExternal(ObjectOutput out) throws IOException
	{
		int sz = size();
		out.writeInt(sz);

		for (int i=0; i<sz; i++)
		{
			IndependentlyPersistableObject ipo = get(i);
			
			// obtain object reference that encapsulates uniqueness of object within CE object stores
			ObjectReference objRef = ipo.getObjectReference();
			
			// In order to re-acquire the object from CE on the client, save the object store name
			String objStoreName = objRef.getObjectStoreIdentity();
			if (objStoreName != null) {
				ExternalizableHelper.writeUTF(out, objStoreName);
			}
			else {
				throw new VWException("vw.api.VWCaseObjectBatch", "Object in VWCaseObjectBatch must come from an object store");
			}
			
			// Also save the specific class
			String objClassName = objRef.getClassIdentity();
			ExternalizableHelper.writeUTF(out, objClassName);

			// Also save the specific object id within the given class
			String objId = objRef.getObjectIdentity();
			ExternalizableHelper.writeUTF(out, objId);
			
			// Each persistable object has an update sequence number...-1 is the same as null.
			if ( ipo.getUpdateSequenceNumber() != null ) {
				out.writeInt(ipo.getUpdateSequenceNumber());
			}
			else {
				out.writeInt(-1);
			}
			
			// Each changeable property in an object may have one or more pending actions. Save
			// separately so deserialization knows the number of pending actions in advance.
			PendingAction[] pendActions = ipo.getPendingActions();
			if (pendActions == null) {
				out.writeInt(0); // 0 pending actions saved
			}
			else {
				out.writeInt(pendActions.length);
				for (int j=0; j<pendActions.length; j++) {
					out.writeObject(pendActions[j]);
				}
			}
			
			// Save any dirty properties.
			int numDirtyProps = 0;
			Iterator it = ipo.getProperties().iterator();
			while (it.hasNext()) {
				Property p = (Property) it.next();
				if (p.isDirty()) {
					++numDirtyProps;
				}
			}
			out.writeInt(numDirtyProps);
			it = ipo.getProperties().iterator();
			while (it.hasNext() && (numDirtyProps > 0)) {
				Property p = (Property) it.next();
				if (p.isDirty()) {
					--numDirtyProps;
					String propName = p.getPropertyName();
					ExternalizableHelper.writeUTF(out, propName);
					Object value = p.getObjectValue();
					ExternalizableHelper.writeObject(out, value);
				}
			}
		}
	}

}
