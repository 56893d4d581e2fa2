/*
 * Maps workflow operation-type codes, the contiguous integers 0 through 45, to names and back.
 * isValid is an inclusive range check on OP_TYPE_MIN..OP_TYPE_MAX, and getLocalizedString relies
 * on it before indexing LocalizedStrings at the code's offset from OP_TYPE_MIN. typeToString and
 * stringToType convert between codes and fixed English names that do not pass through
 * localization, and stringToType also accepts the aliases "Terminate" and "WaitForEvent". All
 * state is static and set once when the class initializes, which is when each VWString entry is
 * turned into a string. OP_TYPE_TERMINATE and OP_TYPE_TERMINATE_BRANCH share the value 17, so the
 * 47 constants name 46 codes.
 */
package filenet.vw.api;

import filenet.vw.base.VWString;

/**
 * An enumeration class of all operation types into which task
 * instruction objects are
 * categorized.
 */
public final class VWOperationType {

   /**
    * Returns a constant revision-control keyword string; nothing in this class calls it, and the
    * same holds for the author and revision accessors below.
    */
   public static String _get_FILE_DATE() {
      return "$Date:   09 Sep 2008 14:10:38  $";
   };

   public static String _get_FILE_AUTHOR() {
      return "$Author:   vwdev  $";
   };

   public static String _get_FILE_REVISION() {
      return "$Revision:   1.12  $";
   };

	
	
	/**
	 * Get a localized string corresponding to one of the integer values defined
	 * by this class.
	 * 
	 * @param theOperationType
	 *            The operation type to be displayed.
	 * @return The localized string that represents this operation type.
	 * @throws VWException
	 *             Thrown when the operation type is invalid.
	 */
	public static String getLocalizedString(int theOperationType) throws VWException {

		// The range check has to run first: without it a code such as 46 or -1 would index past
		// LocalizedStrings and surface as an ArrayIndexOutOfBoundsException instead of a
		// VWException carrying the offending value in its message arguments.
		if (isValid(theOperationType) == false) {
			throw new VWException("vw.api.VWOperationTypeBadInteger",
					"Integer form of the operation type is invalid: {0}", String.valueOf(theOperationType));
		}

		// The index is the code's offset from OP_TYPE_MIN, so the array must list entries in code
		// order with no gaps; for example OP_TYPE_LOG is 38, 38 minus 0 gives index 38, and that
		// slot holds the VWString built with key vw.api.VWOperationTypeLog. The text returned is
		// whatever VWString.toString produced when the class was initialized, not looked up again
		// on each call.
		return LocalizedStrings[theOperationType - OP_TYPE_MIN];
	}

	/**
	 * Determine if the integer value represent a valid operation type as
	 * defined by this class.
	 * 
	 * @param theOperationType
	 *            The value to check.
	 * @return Returns true if the input value is within OP_TYPE_MIN and OP_TYPE_MAX.
	 */
	public static boolean isValid(int theOperationType) {
		// Starts false and becomes true only inside the range test, so any value outside the
		// bounds falls through to false.
		boolean rval = false;

		// Both bounds are inclusive, so 0 and 45 pass while -1 and 46 fail; because the codes run
		// without gaps, every value that passes has a slot in LocalizedStrings and a case in
		// typeToString.
		if ((theOperationType >= OP_TYPE_MIN) && (theOperationType <= OP_TYPE_MAX)) {
			rval = true;
		}

		return rval;
	}

	/**
	 * Returns the fixed, non-localized name for a code, for example 7 gives "Delay". Each name it
	 * returns is matched by stringToType, so converting a code to a string and back yields the
	 * same code. Only one case can exist for value 17, since Java rejects duplicate case labels,
	 * which is why OP_TYPE_TERMINATE does not appear here.
	 */
	protected static String typeToString(int operationType) throws VWException {
		// Cases are listed in code order, 0 through 45, the same order as LocalizedStrings; the
		// order does not change the result, since a switch selects by value.
		switch (operationType) {
		case OP_TYPE_ASSIGN:
			return "Assign";
		case OP_TYPE_BEGIN_TIMER:
			return "BeginTimer";
		case OP_TYPE_BINDTOSTATION:
			return "BindToStation";
		case OP_TYPE_BINDTOUSER:
			return "BindToUser";
		case OP_TYPE_BRANCH:
			return "Branch";
		case OP_TYPE_CALL:
			return "Call";
		case OP_TYPE_CREATE:
			return "Create";
		// The constant is OP_TYPE_DELAY_INST but the name is just "Delay", and stringToType
		// accepts only "Delay" for code 7.
		case OP_TYPE_DELAY_INST:
			return "Delay";
		case OP_TYPE_ENDALLTIMERS:
			return "EndAllTimers";
		case OP_TYPE_ENDTIMER:
			return "EndTimer";
		case OP_TYPE_GOTO:
			return "GoTo";
		case OP_TYPE_LABEL:
			return "Label";
		case OP_TYPE_RELEASE:
			return "Release";
		case OP_TYPE_RESUMETIMER:
			return "ResumeTimer";
		case OP_TYPE_RETURN:
			return "Return";
		case OP_TYPE_STATICSPLIT:
			return "StaticSplit";
		case OP_TYPE_SUSPENDTIMER:
			return "SuspendTimer";
		case OP_TYPE_TERMINATE_BRANCH:
			return "TerminateBranch";
		case OP_TYPE_UNBIND:
			return "UnBind";
		// Code 19 is named "WaitForCondition" here; stringToType maps both that name and
		// "WaitForEvent" back to 19.
		case OP_TYPE_WAITFOREVENT:
			return "WaitForCondition";
		case OP_TYPE_WHILE:
			return "While";
		case OP_TYPE_ENDWHILE:
			return "EndWhile";
		case OP_TYPE_RENDEZVOUS:
			return "Rendezvous";
		case OP_TYPE_USERDEFINED:
			return "UserDefined";
		case OP_TYPE_NONOP:
			return "NoNop";
		// OP_TYPE_NONE, code 25, is a real value inside the range, so isValid accepts it and it
		// has its own name like any other code.
		case OP_TYPE_NONE:
			return "None";
		case OP_TYPE_LEAF:
			return "Leaf";
		case OP_TYPE_BEGINCHECKPOINT:
			return "BeginCheckPoint";
		case OP_TYPE_ENDCHECKPOINT:
			return "EndCheckPoint";
		case OP_TYPE_ROLLBACKCHECKPOINT:
			return "RollBackCheckPoint";
		case OP_TYPE_STOP:
			return "Stop";
		case OP_TYPE_BEGIN_SEQMODE:
			return "BeginSequenceMode";
		case OP_TYPE_END_SEQMODE:
			return "EndSequenceMode";
		case OP_TYPE_STEP:
			return "Step";
		// Code 34, declared as OP_TYPE_COMPOUND_STEP_SERVICE, is rendered as "CompoundStep", the
		// same text stringToType expects at its matching branch.
		case OP_TYPE_COMPOUND_STEP_SERVICE:
			return "CompoundStep";
		case OP_TYPE_IF:
			return "If";
		case OP_TYPE_BREAK:
			return "Break";
		case OP_TYPE_DB_EXECUTE:
			return "DBExecute";
		case OP_TYPE_LOG:
			return "Log";
		case OP_TYPE_INVOKE:
			return "Invoke";
		case OP_TYPE_RECEIVE:
			return "Receive";
		case OP_TYPE_REPLY:
			return "Reply";
		case OP_TYPE_TERMINATE_PROCESS:
			return "TerminateProcess";
		case OP_TYPE_EXPIRATION_TIME_TIMER:
			return "ExpirationTimeTimer";
		case OP_TYPE_RESUME_DEADLINE_TIMER:
			return "ResumeDeadlineTimer";
		case OP_TYPE_SUSPEND_DEADLINE_TIMER:
			return "SuspendDeadlineTimer";
		// Reached for any value outside 0 through 45; it throws with the same message key that
		// getLocalizedString uses for a bad integer.
		default:
			throw new VWException("vw.api.VWOperationTypeBadInteger",
					"Integer form of the operation type is invalid: {0}", String.valueOf(operationType));
		}
	}

	/**
	 * Matches by exact, case-sensitive String.equals in a linear chain, so "assign" or "Assign "
	 * with a trailing space is rejected, and a null argument throws NullPointerException at the
	 * first comparison rather than a VWException. The first matching branch wins, and no name
	 * appears in more than one branch, so branch order does not change the result.
	 */
	protected static int stringToType(String operationType) throws VWException {
		if (operationType.equals("Assign")) {
			return OP_TYPE_ASSIGN;
		} else if (operationType.equals("BeginTimer")) {
			return OP_TYPE_BEGIN_TIMER;
		} else if (operationType.equals("BindToStation")) {
			return OP_TYPE_BINDTOSTATION;
		} else if (operationType.equals("BindToUser")) {
			return OP_TYPE_BINDTOUSER;
		} else if (operationType.equals("Branch")) {
			return OP_TYPE_BRANCH;
		} else if (operationType.equals("Call")) {
			return OP_TYPE_CALL;
		} else if (operationType.equals("Create")) {
			return OP_TYPE_CREATE;
		} else if (operationType.equals("Delay")) {
			return OP_TYPE_DELAY_INST;
		} else if (operationType.equals("EndAllTimers")) {
			return OP_TYPE_ENDALLTIMERS;
		} else if (operationType.equals("EndTimer")) {
			return OP_TYPE_ENDTIMER;
		} else if (operationType.equals("GoTo")) {
			return OP_TYPE_GOTO;
		} else if (operationType.equals("Label")) {
			return OP_TYPE_LABEL;
		} else if (operationType.equals("Release")) {
			return OP_TYPE_RELEASE;
		} else if (operationType.equals("ResumeTimer")) {
			return OP_TYPE_RESUMETIMER;
		} else if (operationType.equals("Return")) {
			return OP_TYPE_RETURN;
		} else if (operationType.equals("StaticSplit")) {
			return OP_TYPE_STATICSPLIT;
		} else if (operationType.equals("SuspendTimer")) {
			return OP_TYPE_SUSPENDTIMER;
		} else if (operationType.equals("Terminate")) {
			return OP_TYPE_TERMINATE_BRANCH;
		} else if (operationType.equals("TerminateBranch")) {
			return OP_TYPE_TERMINATE_BRANCH;
		} else if (operationType.equals("UnBind")) {
			return OP_TYPE_UNBIND;
		} else if (operationType.equals("WaitForEvent")) {
			return OP_TYPE_WAITFOREVENT;
		} else if (operationType.equals("WaitForCondition")) {
			return OP_TYPE_WAITFOREVENT;
		} else if (operationType.equals("While")) {
			return OP_TYPE_WHILE;
		} else if (operationType.equals("EndWhile")) {
			return OP_TYPE_ENDWHILE;
		} else if (operationType.equals("Rendezvous")) {
			return OP_TYPE_RENDEZVOUS;
		} else if (operationType.equals("UserDefined")) {
			return OP_TYPE_USERDEFINED;
		} else if (operationType.equals("NoNop")) {
			return OP_TYPE_NONOP;
		} else if (operationType.equals("None")) {
			return OP_TYPE_NONE;
		} else if (operationType.equals("Leaf")) {
			return OP_TYPE_LEAF;
		} else if (operationType.equals("BeginCheckPoint")) {
			return OP_TYPE_BEGINCHECKPOINT;
		} else if (operationType.equals("EndCheckPoint")) {
			return OP_TYPE_ENDCHECKPOINT;
		} else if (operationType.equals("RollBackCheckPoint")) {
			return OP_TYPE_ROLLBACKCHECKPOINT;
		} else if (operationType.equals("Stop")) {
			return OP_TYPE_STOP;
		} else if (operationType.equals("BeginSequenceMode")) {
			return OP_TYPE_BEGIN_SEQMODE;
		} else if (operationType.equals("EndSequenceMode")) {
			return OP_TYPE_END_SEQMODE;
		} else if (operationType.equals("Step")) {
			return OP_TYPE_STEP;
		} else if (operationType.equals("CompoundStep")) {
			return OP_TYPE_COMPOUND_STEP_SERVICE;
		} else if (operationType.equals("If")) {
			return OP_TYPE_IF;
		} else if (operationType.equals("Break")) {
			return OP_TYPE_BREAK;
		} else if (operationType.equals("DBExecute")) {
			return OP_TYPE_DB_EXECUTE;
		} else if (operationType.equals("Log")) {
			return OP_TYPE_LOG;
		} else if (operationType.equals("Invoke")) {
			return OP_TYPE_INVOKE;
		} else if (operationType.equals("Receive")) {
			return OP_TYPE_RECEIVE;
		} else if (operationType.equals("Reply")) {
			return OP_TYPE_REPLY;
		} else if (operationType.equals("TerminateProcess")) {
			return OP_TYPE_TERMINATE_PROCESS;
		} else if (operationType.equals("ExpirationTimeTimer")) {
			return OP_TYPE_EXPIRATION_TIME_TIMER;
		} else if (operationType.equals("ResumeDeadlineTimer")) {
			return OP_TYPE_RESUME_DEADLINE_TIMER;
		} else if (operationType.equals("SuspendDeadlineTimer")) {
			return OP_TYPE_SUSPEND_DEADLINE_TIMER;
		} else {
			throw new VWException("vw.api.VWoperationTypeBadString",
					"String form of the operation type is invalid: {0}", operationType);
		}
	}

	/**
   * Assign operation
   */
	public static final int OP_TYPE_ASSIGN = 0;

	/**
   * Begin timer operation
   */
	public static final int OP_TYPE_BEGIN_TIMER = 1;

	/**
   * Bind to station operation
   */
	public static final int OP_TYPE_BINDTOSTATION = 2;

	/**
   * Bind to user operation
   */
	public static final int OP_TYPE_BINDTOUSER = 3;

	/**
   * Branch operation
   */
	public static final int OP_TYPE_BRANCH = 4;

	/**
   * Call operation
   */
	public static final int OP_TYPE_CALL = 5;

	/**
   * Create operation
   */
	public static final int OP_TYPE_CREATE = 6;

	/**
   * Delay operation
   */
	public static final int OP_TYPE_DELAY_INST = 7;

	/**
   * End all timers operation
   */
	public static final int OP_TYPE_ENDALLTIMERS = 8;

	/**
   * End timer operation
   */
	public static final int OP_TYPE_ENDTIMER = 9;

	/**
   * GoTo operation
   */
	public static final int OP_TYPE_GOTO = 10;

	/**
   * Label operation
   */
	public static final int OP_TYPE_LABEL = 11;

	/**
   * Release operation
   */
	public static final int OP_TYPE_RELEASE = 12;

	/**
   * Resume timer operation
   */
	public static final int OP_TYPE_RESUMETIMER = 13;

	/**
   * Return operation
   */
	public static final int OP_TYPE_RETURN = 14;

	/**
   * Static split operation
   */
	public static final int OP_TYPE_STATICSPLIT = 15;

	/**
   * Suspend timer operation
   */
	public static final int OP_TYPE_SUSPENDTIMER = 16;

	/**
   * Terminate operation, same value as OP_TYPE_TERMINATE_BRANCH
   */
	public static final int OP_TYPE_TERMINATE = 17;

	/**
   * Terminate Branch operation
   */
	public static final int OP_TYPE_TERMINATE_BRANCH = 17;

	/**
   * UnBind operation
   */
	public static final int OP_TYPE_UNBIND = 18;

	/**
   * Wait for event operation
   */
	public static final int OP_TYPE_WAITFOREVENT = 19;

	/**
   * While operation
   */
	public static final int OP_TYPE_WHILE = 20;

	/**
   * End While operation
   */
	public static final int OP_TYPE_ENDWHILE = 21;

	/**
   * Rendezvous operation
   */
	public static final int OP_TYPE_RENDEZVOUS = 22;

	/**
   * User defined operation
   */
	public static final int OP_TYPE_USERDEFINED = 23;

	/**
   * Non-op
   */
	public static final int OP_TYPE_NONOP = 24;

	/**
   * Operation none
   */
	public static final int OP_TYPE_NONE = 25;

	/**
   * Operation leaf
   */
	public static final int OP_TYPE_LEAF = 26;

	/**
   * Begin check point operation
   */
	public static final int OP_TYPE_BEGINCHECKPOINT = 27;

	/**
   * End check point operation
   */
	public static final int OP_TYPE_ENDCHECKPOINT = 28;

	/**
   * Roll back check point operation
   */
	public static final int OP_TYPE_ROLLBACKCHECKPOINT = 29;

	/**
   * Stop operation
   */
	public static final int OP_TYPE_STOP = 30;

	/**
   * Begin sequence mode operation
   */
	public static final int OP_TYPE_BEGIN_SEQMODE = 31;

	/**
   * End sequence mode operation
   */
	public static final int OP_TYPE_END_SEQMODE = 32;

	/**
   * Step
   */
	public static final int OP_TYPE_STEP = 33;

	/**
   * Compound Step service
   */
	public static final int OP_TYPE_COMPOUND_STEP_SERVICE = 34;

	/**
   * If
   */
	public static final int OP_TYPE_IF = 35;

	/**
   * Break
   */
	public static final int OP_TYPE_BREAK = 36;

	/**
   * DBExecute
   */
	public static final int OP_TYPE_DB_EXECUTE = 37;

	/**
   * Log
   */
	public static final int OP_TYPE_LOG = 38;

	/**
   * Invoke
   */
	public static final int OP_TYPE_INVOKE = 39;

	/**
   * Receive
   */
	public static final int OP_TYPE_RECEIVE = 40;

	/**
   * Reply
   */
	public static final int OP_TYPE_REPLY = 41;

	/**
   * Terminate Process
   */
	public static final int OP_TYPE_TERMINATE_PROCESS = 42;

	/**
   * Expiration time timer
   */
	public static final int OP_TYPE_EXPIRATION_TIME_TIMER = 43;

	/**
   * Resume deadline timer
   */
	public static final int OP_TYPE_RESUME_DEADLINE_TIMER = 44;

	/**
   * Suspend deadline timer
   */
	public static final int OP_TYPE_SUSPEND_DEADLINE_TIMER = 45;

	/*
   * The operation type integer constant range.
   */
	private static final int OP_TYPE_MIN = OP_TYPE_ASSIGN;
	/**
	 * Upper end of the valid range; isValid, getLocalizedString and the array length all depend on
	 * it. LocalizedStrings must hold exactly OP_TYPE_MAX minus OP_TYPE_MIN plus one entries, 46
	 * here, so a new code above 45 needs this bound raised, a new array entry in its position, a
	 * case in typeToString and a branch in stringToType, or isValid will reject it and indexing
	 * will fall outside the array.
	 */
	private static final int OP_TYPE_MAX = OP_TYPE_SUSPEND_DEADLINE_TIMER;

	/*
   * An array of localized operation types
   */
	private static String[] LocalizedStrings = { // List must correspond to the
													// integer values
													// above.
			new VWString("vw.api.VWOperationTypeAssign", "Assign").toString(), // OP_TYPE_ASSIGN
			new VWString("vw.api.VWOperationTypeBeginTimer", "BeginTimer").toString(), // OP_TYPE_BEGIN_TIMER
			new VWString("vw.api.VWOperationTypeBindToStation", "BindToStation").toString(), // OP_TYPE_BINDTOSTATION
			new VWString("vw.api.VWOperationTypeBindToUser", "BindToUser").toString(), // OP_TYPE_BINDTOUSER
			new VWString("vw.api.VWOperationTypeBranch", "Branch").toString(), // OP_TYPE_BRANCH
			new VWString("vw.api.VWOperationTypeCall", "Call").toString(), // OP_TYPE_CALL
			new VWString("vw.api.VWOperationTypeCreate", "Create").toString(), // OP_TYPE_CREATE
			new VWString("vw.api.VWOperationTypeDelay", "Delay").toString(), // OP_TYPE_DELAY_INST
			new VWString("vw.api.VWOperationTypeEndAllTimers", "EndAllTimers").toString(), // OP_TYPE_ENDALLTIMERS
			new VWString("vw.api.VWOperationTypeEndTimer", "EndTimer").toString(), // OP_TYPE_ENDTIMER
			new VWString("vw.api.VWOperationTypeGoto", "GoTo").toString(), // OP_TYPE_GOTO
			new VWString("vw.api.VWOperationTypeLabel", "Label").toString(), // OP_TYPE_LABEL
			new VWString("vw.api.VWOperationTypeRelease", "Release").toString(), // OP_TYPE_RELEASE
			new VWString("vw.api.VWOperationTypeResumeTimer", "ResumeTimer").toString(), // OP_TYPE_RESUMETIMER
			new VWString("vw.api.VWOperationTypeReturn", "Return").toString(), // OP_TYPE_RETURN
			new VWString("vw.api.VWOperationTypeStaticSplit", "StaticSplit").toString(), // OP_TYPE_STATICSPLIT
			new VWString("vw.api.VWOperationTypeSuspendTimer", "SuspendTimer").toString(), // OP_TYPE_SUSPENDTIMER
			new VWString("vw.api.VWOperationTypeTerminateBranch", "TerminateBranch").toString(), // OP_TYPE_TERMINATE_BRANCH
			new VWString("vw.api.VWOperationTypeUnbind", "Unbind").toString(), // OP_TYPE_UNBIND
			new VWString("vw.api.VWOperationTypeWaitForEvent", "WaitForCondition").toString(), // OP_TYPE_WAITFOREVENT
			new VWString("vw.api.VWOperationTypeWhile", "While").toString(), // OP_TYPE_WHILE
			new VWString("vw.api.VWOperationTypeEndWhile", "EndWhile").toString(), // OP_TYPE_ENDWHILE
			new VWString("vw.api.VWOperationTypeRendezvous", "Rendezvous").toString(), // OP_TYPE_RENDEZVOUS
			new VWString("vw.api.VWOperationTypeUserDefined", "UserDefined").toString(), // OP_TYPE_USERDEFINED
			new VWString("vw.api.VWOperationTypeNonOp", "NonOp").toString(), // OP_TYPE_NONOP
			new VWString("vw.api.VWOperationTypeNone", "None").toString(), // OP_TYPE_NONE
			new VWString("vw.api.VWOperationTypeLeaf", "Leaf").toString(), // OP_TYPE_LEAF
			new VWString("vw.api.VWOperationTypeBeginCheckPoint", "BeginCheckPoint").toString(), // OP_TYPE_BEGINCHECKPOINT
			new VWString("vw.api.VWOperationTypeEndCheckPoint", "EndCheckPoint").toString(), // OP_TYPE_ENDCHECKPOINT
			new VWString("vw.api.VWOperationTypeRollBackCheckPoint", "RollBackCheckPoint").toString(), // OP_TYPE_ROLLBACKCHECKPOINT
			new VWString("vw.api.VWOperationTypeStop", "Stop").toString(), // OP_TYPE_STOP
			new VWString("vw.api.VWOperationTypeBeginSeqMode", "BeginSequenceMode").toString(), // OP_TYPE_BEGIN_SEQMODE
			new VWString("vw.api.VWOperationTypeEndSeqMode", "EndSequenceMode").toString(), // OP_TYPE_END_SEQMODE
			new VWString("vw.api.VWOperationTypeStep", "Step").toString(), // OP_TYPE_STEP
			new VWString("vw.api.VWOperationTypeCompoundStep", "CompoundStep").toString(), // OP_TYPE_COMPOUND_STEP_SERVICE
			new VWString("vw.api.VWOperationTypeIf", "If").toString(), // OP_TYPE_IF
			new VWString("vw.api.VWOperationTypeBreak", "Break").toString(), // OP_TYPE_BREAK
			new VWString("vw.api.VWOperationTypeDBExecute", "DBExecute").toString(), // OP_TYPE_DB_EXECUTE
			new VWString("vw.api.VWOperationTypeLog", "Log").toString(), // OP_TYPE_LOG
			new VWString("vw.api.VWOperationTypeInvoke", "Invoke").toString(), // OP_TYPE_INVOKE
			new VWString("vw.api.VWOperationTypeReceive", "Receive").toString(), // OP_TYPE_RECEIVE
			new VWString("vw.api.VWOperationTypeReply", "Reply").toString(), // OP_TYPE_REPLY
			new VWString("vw.api.VWOperationTypeTerminateProcess", "TerminateProcess").toString(), // OP_TYPE_TERMINATE_PROCESS
			new VWString("vw.api.VWOperationTypeExpirationTimeTimer", "ExpirationTimeTimer").toString(), // OP_TYPE_EXPIRATION_TIME_TIMER
			new VWString("vw.api.VWOperationTypeResumeDeadlineTimer", "ResumeDeadlineTimer").toString(), // OP_TYPE_RESUME_DEADLINE_TIMER
			new VWString("vw.api.VWOperationTypeSuspendDeadlineTimer", "SuspendDeadlineTimer").toString(), // OP_TYPE_SUSPEND_DEADLINE_TIMER
	};
}
