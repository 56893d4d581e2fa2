/*
 * Receives remote calls on the server side and runs them against an AEDataSources object, using
 * the skeleton-based RMI protocol. dispatch works out which operation was requested from either an
 * index or a method hash. It reads that operation's arguments from the call's input stream under a
 * filter that admits only byte arrays and strings, then calls the server object and writes any
 * byte-array result to the result stream. The operations table and the case numbers in dispatch
 * share one ordering, so indexes 0, 1 and 2 must mean the same method in both.
 */
package simulator.publisher;

@SuppressWarnings("deprecation")
public final class AEDataSources_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * Descriptors in the order of dispatch's case numbers; getOperations returns a clone, so
     * callers cannot reorder this shared array.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void deletePublishedData(byte[])"),
	new java.rmi.server.Operation("byte queryDataSources(java.lang.String, int)[]"),
	new java.rmi.server.Operation("byte queryNext(byte[], int)[]")
    };
    
    /**
     * Checked against the caller's hash only when the call names its method by index.
     */
    private static final long interfaceHash = -2007337893039396823L;
    
    public java.rmi.server.Operation[] getOperations() {
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    /**
     * Must run before the first readObject of a call. The new filter asks any filter already on
     * the stream first and keeps a rejection from it. Checks with no class, such as depth or size
     * checks, and the byte[] and String classes pass with the earlier verdict, and every other
     * class is rejected.
     */
    private static void limitArgumentClasses(java.io.ObjectInput in) {
	if (!(in instanceof java.io.ObjectInputStream))
	    return;
	java.io.ObjectInputStream ois = (java.io.ObjectInputStream) in;
	final java.io.ObjectInputFilter previous = ois.getObjectInputFilter();
	try {
	    ois.setObjectInputFilter(info -> {
		java.io.ObjectInputFilter.Status status = (previous == null)
		    ? java.io.ObjectInputFilter.Status.UNDECIDED : previous.checkInput(info);
		if (status == java.io.ObjectInputFilter.Status.REJECTED)
		    return status;
		Class<?> cls = info.serialClass();
		if (cls == null || cls == byte[].class || cls == java.lang.String.class)
		    return status;
		return java.io.ObjectInputFilter.Status.REJECTED;
	    });
	} catch (java.lang.IllegalStateException e) {
	    // a stream-specific filter is already in place
	}
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
	throws java.lang.Exception
    {
	// A negative opnum means the caller named the method by a per-method hash rather than by
	// index, so the hash picks the case; otherwise the hash must equal interfaceHash.
	if (opnum < 0) {
	    if (hash == 5722092573691629496L) {
		opnum = 0;
	    } else if (hash == 1771098951518023460L) {
		opnum = 1;
	    } else if (hash == -654277108621517525L) {
		opnum = 2;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	simulator.publisher.AEDataSources server = (simulator.publisher.AEDataSources) obj;
	byte[] result;
	switch (opnum) {
	case 0: // void deletePublishedData(byte[])
	{
	    byte[] $param_arrayOf_byte_1;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		limitArgumentClasses(in);
		$param_arrayOf_byte_1 = (byte[]) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// The argument stream is released before the server method runs, whether reading succeeded
		// or failed.
		theCall.releaseInputStream();
	    }
	    server.deletePublishedData($param_arrayOf_byte_1);
	    try {
		// Passing true marks a normal return; a void method writes nothing after it.
		theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 1: // byte[] queryDataSources(java.lang.String, int)
	{
	    java.lang.String $param_String_1;
	    int $param_int_2;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		limitArgumentClasses(in);
		$param_String_1 = (java.lang.String) in.readObject();
		// The int is read as a primitive after the String object, in the same order the caller
		// wrote them.
		$param_int_2 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    result = server.queryDataSources($param_String_1, $param_int_2);
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 2: // byte[] queryNext(byte[], int)
	{
	    byte[] $param_arrayOf_byte_1;
	    int $param_int_2;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		limitArgumentClasses(in);
		$param_arrayOf_byte_1 = (byte[]) in.readObject();
		$param_int_2 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    result = server.queryNext($param_arrayOf_byte_1, $param_int_2);
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
    
}
