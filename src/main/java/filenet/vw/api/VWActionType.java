/*
 * Defines the integer codes for the kinds of step an action can run, and converts between each
 * code, its parameter count, a localized label and a lowercase text name. Every method is static
 * and switches or looks up over the same set of 26 distinct codes, so adding a code means updating
 * the constants, the static label table, isValid, numberOfParameters, typeToString and
 * stringToType together. The label table is filled once when the class loads and is only read
 * afterwards. getLocalizedString relies on isValid and the table agreeing. typeToString and
 * stringToType are inverse mappings between codes and text names, and stringToType also accepts
 * one extra alias.
 */
package filenet.vw.api;

import filenet.vw.base.VWString;

import java.util.Hashtable;

/**
 * Class VWActionType.<br>
 * <p>
 * The action type, specifying the type of step, such as an assignment or a timer, that is executed when an action
 * is launched.  Each type of step has its own number of parameters.
 * <p>
 */
public final class VWActionType
{
    // Static version information.
    public static String _get_FILE_DATE() { return "$Date:   15 Oct 2008 00:43:06  $"; }
    public static String _get_FILE_AUTHOR() { return "$Author:   jsample  $"; }
    public static String _get_FILE_REVISION() { return "$Revision:   1.27  $"; }

    /**
     * The codes are not contiguous (0, 1, 5 through 9, 13, 14, 16, 17 and so on), so they cannot
     * be used as array indexes, and a value inside the range is not necessarily a code; check with
     * isValid.
     */
    public static final int ACTION_TYPE_ASSIGN = 0;
    public static final int ACTION_TYPE_BEGIN_TIMER = 1;
    public static final int ACTION_TYPE_CALL = 5;
    public static final int ACTION_TYPE_CREATE = 6;
    public static final int ACTION_TYPE_DELAY = 7;
    public static final int ACTION_TYPE_END_ALL_TIMERS = 8;
    public static final int ACTION_TYPE_END_TIMER = 9;
    public static final int ACTION_TYPE_RESUME_TIMER = 13;
    public static final int ACTION_TYPE_RETURN = 14;
    public static final int ACTION_TYPE_EXECUTE = 23;
    public static final int ACTION_TYPE_SUSPEND_TIMER = 16;
    /**
     * This and ACTION_TYPE_TERMINATE share the value 17, so the two names are the same code. A
     * switch may list only one of them, since a duplicate case label will not compile.
     */
    public static final int ACTION_TYPE_TERMINATE_BRANCH = 17;
    public static final int ACTION_TYPE_TERMINATE = 17;
    public static final int ACTION_TYPE_WAIT_FOR_EVENT = 19;
    public static final int ACTION_TYPE_NOOP = 24;
    public static final int ACTION_TYPE_BEGIN_CHECKPOINT = 27;
    public static final int ACTION_TYPE_END_CHECKPOINT = 28;
    public static final int ACTION_TYPE_ROLLBACK_CHECKPOINT = 29;
    public static final int ACTION_TYPE_DB_EXECUTE = 37;

    /**
     * These codes are declared in source order, not numeric order: LOG is 38 and sits between
     * INVOKE (39) and TERMINATE_PROCESS (42).
     */
    public static final int ACTION_TYPE_INVOKE = 39;
    public static final int ACTION_TYPE_RECEIVE = 40;
    public static final int ACTION_TYPE_REPLY = 41;
    public static final int ACTION_TYPE_LOG = 38;
    public static final int ACTION_TYPE_TERMINATE_PROCESS = 42;

    public static final int ACTION_TYPE_EXPIRATION_TIME_TIMER = 43;
    public static final int ACTION_TYPE_RESUME_DEADLINE_TIMER = 44;
    public static final int ACTION_TYPE_SUSPEND_DEADLINE_TIMER = 45;

    /**
     * Returned by numberOfParameters in place of a count for step types whose parameter count is
     * not fixed. It is far above any fixed count returned (at most 4), so callers can test for it
     * before using the result as a number.
     */
    public static final int VARIABLE_PARAMS    = 999;

    // Localized description strings for each integer definition
    private static Hashtable localizedStrings = new Hashtable();
    static {
    	// Runs once at class load and adds exactly one entry per distinct code, 26 in all,
    	// matching the cases in isValid. Only ACTION_TYPE_TERMINATE_BRANCH is used for code 17,
    	// because a second put under the alias would just replace it.
    	localizedStrings.put(new Integer(ACTION_TYPE_ASSIGN),
    			             new VWString("vw.api.VWActionTypeAssign", "Assign"));
    	localizedStrings.put(new Integer(ACTION_TYPE_BEGIN_TIMER),
	                         new VWString("vw.api.VWActionTypeBeginTimer", "BeginTimer"));
    	localizedStrings.put(new Integer(ACTION_TYPE_CALL),
                             new VWString("vw.api.VWActionTypeCall", "Call"));
    	localizedStrings.put(new Integer(ACTION_TYPE_CREATE),
                             new VWString("vw.api.VWActionTypeCreate", "Create"));
    	localizedStrings.put(new Integer(ACTION_TYPE_DELAY),
                             new VWString("vw.api.VWActionTypeDelay", "Delay"));
    	localizedStrings.put(new Integer(ACTION_TYPE_END_ALL_TIMERS),
                             new VWString("vw.api.VWActionTypeEndAllTimers", "EndAllTimers"));
    	localizedStrings.put(new Integer(ACTION_TYPE_END_TIMER),
                             new VWString("vw.api.VWActionTypeEndTimer", "EndTimer"));
    	localizedStrings.put(new Integer(ACTION_TYPE_EXPIRATION_TIME_TIMER),
                             new VWString("vw.api.VWActionTypeExpirationTimeTimer", "ExpirationTimeTimer"));
    	localizedStrings.put(new Integer(ACTION_TYPE_RESUME_TIMER),
                             new VWString("vw.api.VWActionTypeResumeTimer", "ResumeTimer"));
    	localizedStrings.put(new Integer(ACTION_TYPE_RESUME_DEADLINE_TIMER),
                             new VWString("vw.api.VWActionTypeResumeDeadlineTimer", "ResumeDeadlineTimer"));
    	localizedStrings.put(new Integer(ACTION_TYPE_RETURN),
                             new VWString("vw.api.VWActionTypeReturn", "Return"));
    	localizedStrings.put(new Integer(ACTION_TYPE_SUSPEND_DEADLINE_TIMER),
                             new VWString("vw.api.VWActionTypeSuspendDeadlineTimer", "SuspendDeadlineTimer"));
    	localizedStrings.put(new Integer(ACTION_TYPE_SUSPEND_TIMER),
                             new VWString("vw.api.VWActionTypeSuspendTimer", "SuspendTimer"));
    	localizedStrings.put(new Integer(ACTION_TYPE_TERMINATE_BRANCH),
                             new VWString("vw.api.VWActionTypeTerminateBranch", "TerminateBranch"));
    	localizedStrings.put(new Integer(ACTION_TYPE_WAIT_FOR_EVENT),
                             new VWString("vw.api.VWActionTypeWaitForEvent", "WaitForCondition"));
    	localizedStrings.put(new Integer(ACTION_TYPE_EXECUTE),
                             new VWString("vw.api.VWActionTypeExecute", "Execute"));
    	localizedStrings.put(new Integer(ACTION_TYPE_NOOP),
                             new VWString("vw.api.VWActionTypeNoOp", "NoOp"));
    	localizedStrings.put(new Integer(ACTION_TYPE_BEGIN_CHECKPOINT),
                             new VWString("vw.api.VWActionTypeBeginCheckpoint", "BeginCheckpoint"));
    	localizedStrings.put(new Integer(ACTION_TYPE_END_CHECKPOINT),
                             new VWString("vw.api.VWActionTypeEndCheckpoint", "EndCheckpoint"));
    	localizedStrings.put(new Integer(ACTION_TYPE_ROLLBACK_CHECKPOINT),
                             new VWString("vw.api.VWActionTypeRollbackCheckpoint", "RollbackCheckpoint"));
    	localizedStrings.put(new Integer(ACTION_TYPE_DB_EXECUTE),
                             new VWString("vw.api.VWActionTypeDbExecute", "DbExecute"));
    	localizedStrings.put(new Integer(ACTION_TYPE_LOG),
                             new VWString("vw.api.VWActionTypeLog", "Log"));
    	localizedStrings.put(new Integer(ACTION_TYPE_INVOKE),
                             new VWString("vw.api.VWActionTypeInvoke", "Invoke"));
    	localizedStrings.put(new Integer(ACTION_TYPE_RECEIVE),
                             new VWString("vw.api.VWActionTypeReceive", "Receive"));
    	localizedStrings.put(new Integer(ACTION_TYPE_REPLY),
                             new VWString("vw.api.VWActionTypeReply", "Reply"));
    	localizedStrings.put(new Integer(ACTION_TYPE_TERMINATE_PROCESS),
                             new VWString("vw.api.VWActionTypeTerminateProcess", "TerminateProcess"));
    }

    /**
     * Method isValid.<br>
     * Checks to see that the action type is valid.
     * @param actionType The action type to be checked for validity.
     * @return boolean True, if the action type is valid.  False, if not.
     * @see VWActionType
     */
    public static boolean isValid(int actionType)
    {
        // Starts as false, so any value that matches no case is reported invalid.
        boolean retVal = false;

        // The case labels below list all 26 distinct codes with no gaps or extras. Any value
        // outside that set, such as 2, 15 or the VARIABLE_PARAMS sentinel 999, falls to default.
        switch (actionType)
        {
            case ACTION_TYPE_ASSIGN:
            case ACTION_TYPE_BEGIN_TIMER:
            case ACTION_TYPE_CALL:
            case ACTION_TYPE_CREATE:
            case ACTION_TYPE_DELAY:
            case ACTION_TYPE_END_ALL_TIMERS:
            case ACTION_TYPE_END_TIMER:
            case ACTION_TYPE_RESUME_TIMER:
            case ACTION_TYPE_RETURN:
            case ACTION_TYPE_SUSPEND_TIMER:
            // Code 17 is listed once through this name; it also covers
            // ACTION_TYPE_TERMINATE_BRANCH.
            case ACTION_TYPE_TERMINATE:
            case ACTION_TYPE_WAIT_FOR_EVENT:
            case ACTION_TYPE_EXECUTE:
            case ACTION_TYPE_NOOP:
            case ACTION_TYPE_BEGIN_CHECKPOINT:
            case ACTION_TYPE_END_CHECKPOINT:
            case ACTION_TYPE_ROLLBACK_CHECKPOINT:
            case ACTION_TYPE_DB_EXECUTE:
            case ACTION_TYPE_INVOKE:
            case ACTION_TYPE_RECEIVE:
            case ACTION_TYPE_REPLY:
            case ACTION_TYPE_LOG:
            case ACTION_TYPE_TERMINATE_PROCESS:
            case ACTION_TYPE_EXPIRATION_TIME_TIMER:
            case ACTION_TYPE_RESUME_DEADLINE_TIMER:
            case ACTION_TYPE_SUSPEND_DEADLINE_TIMER:
                retVal = true;
                break;

            // Setting false again is harmless and keeps the result explicit for every unmatched
            // value.
            default:
                retVal = false;
                break;
        }

        return retVal;
    }

    /**
     * Method numberOfParameters.<br>
     * Returns the number of parameters used by the action type.
     * @param actionType The action type.
     * @return int The number of parameters used by the action type, that is, the number of parameters that define this type of step.
     * @throws VWException 
     * @see VWActionType
     */
    public static int numberOfParameters(int actionType) throws VWException
    {
        // Never returned: every case assigns a value and the default branch throws, so the method
        // either returns a real result or raises VWException.
        int retVal = -1;

        // Results fall into three groups. Fixed counts from 0 to 4 go to timers, call, delay,
        // return, log and the checkpoint markers. The VARIABLE_PARAMS sentinel goes to assign,
        // create, wait_for_event, execute, rollback_checkpoint, db_execute, invoke, receive and
        // reply. A VWException goes to anything else.
        switch (actionType)
        {
            // Assign has no fixed count, so the sentinel 999 is returned rather than a number of
            // parameters.
            case ACTION_TYPE_ASSIGN: retVal = VARIABLE_PARAMS; break;
            // Example: numberOfParameters(1) returns 4, and numberOfParameters(38), the log step,
            // returns 2.
            case ACTION_TYPE_BEGIN_TIMER: retVal = 4; break;
            case ACTION_TYPE_CALL: retVal = 1; break;
            case ACTION_TYPE_CREATE: retVal = VARIABLE_PARAMS; break;
            case ACTION_TYPE_DELAY: retVal = 1; break;
            case ACTION_TYPE_END_ALL_TIMERS: retVal = 0; break;
            case ACTION_TYPE_END_TIMER: retVal = 1; break;
            case ACTION_TYPE_RESUME_TIMER: retVal = 1; break;
            case ACTION_TYPE_RETURN: retVal = 1; break;
            case ACTION_TYPE_SUSPEND_TIMER: retVal = 1; break;
            // Also covers ACTION_TYPE_TERMINATE_BRANCH, which shares code 17, so both names report
            // 0 parameters.
            case ACTION_TYPE_TERMINATE: retVal = 0; break;
            case ACTION_TYPE_WAIT_FOR_EVENT: retVal = VARIABLE_PARAMS; break;
            case ACTION_TYPE_EXECUTE: retVal = VARIABLE_PARAMS; break;
            case ACTION_TYPE_NOOP: retVal = 0; break;
            case ACTION_TYPE_BEGIN_CHECKPOINT: retVal = 0; break;
            case ACTION_TYPE_END_CHECKPOINT: retVal = 0; break;
            case ACTION_TYPE_ROLLBACK_CHECKPOINT: retVal = VARIABLE_PARAMS; break;
            case ACTION_TYPE_DB_EXECUTE: retVal = VARIABLE_PARAMS; break;
            case ACTION_TYPE_INVOKE: retVal = VARIABLE_PARAMS; break;
            case ACTION_TYPE_RECEIVE: retVal = VARIABLE_PARAMS; break;
            case ACTION_TYPE_REPLY: retVal = VARIABLE_PARAMS; break;
            case ACTION_TYPE_LOG: retVal = 2; break;
            case ACTION_TYPE_TERMINATE_PROCESS: retVal = 0; break;
            // The three deadline-related timer codes take 3, 2 and 0 parameters respectively.
            case ACTION_TYPE_EXPIRATION_TIME_TIMER: retVal = 3; break;
            case ACTION_TYPE_RESUME_DEADLINE_TIMER: retVal = 2; break;
            case ACTION_TYPE_SUSPEND_DEADLINE_TIMER: retVal = 0; break;

            // Unknown codes throw instead of returning -1, so callers never have to check for a
            // negative count. The offending value is passed as the argument for the {0}
            // placeholder in the message.
            default: throw new VWException("vw.api.VWActionTypeBadInteger",
                                           "Integer form of the action type is invalid: {0}",
                                           String.valueOf(actionType));
        }

        // Reached only after one of the cases above has assigned retVal.
        return retVal;
    }
    
    /**
     * Returns a localized string that describes the passed in action type.  
     * If the action type value is invalid, throws an exception.
     * 
     * @param actionType
     * @return String Localized description for the passed in action type
     */
    public static String getLocalizedString(int actionType) throws VWException
    {
    	// The validity check comes first because the table has an entry for every valid code. A
    	// valid code therefore always finds an entry, and an invalid one gets a VWException rather
    	// than a null lookup.
    	if (isValid(actionType)) 
    	{
    		// The int is autoboxed for the lookup, and the result is whatever toString of the
    		// stored VWString produces. If a code were added to isValid without a matching put in
    		// the static block, get would return null here and toString would throw
    		// NullPointerException.
    		return localizedStrings.get(actionType).toString();
    	}
    	else
    	{
    		// Uses the same key and message as the other methods, so callers see one error for an
    		// invalid code whichever conversion they used.
    		throw new VWException("vw.api.VWActionTypeBadInteger",
    				"Integer form of the action type is invalid: {0}",
    				String.valueOf(actionType));
    	}
    }

    /**
     * Method typeToString.
     * @param actionType The action type.
     * @return String The action type in string form.
     * @see VWActionType
     */
    protected static String typeToString(int actionType) throws VWException
    {
        // Protected on a final class means no subclass can exist, so in practice this is reachable
        // only from inside the package. The names mix underscore style and camelCase
        // ("terminateBranch", "terminateProcess"), and stringToType must match them character for
        // character for round trips to work.
        switch (actionType)
        {
            case VWActionType.ACTION_TYPE_ASSIGN: return "assign";
            case VWActionType.ACTION_TYPE_BEGIN_TIMER: return "begin_timer";
            case VWActionType.ACTION_TYPE_CALL: return "call";
            case VWActionType.ACTION_TYPE_CREATE: return "create";
            case VWActionType.ACTION_TYPE_DELAY: return "delay";
            case VWActionType.ACTION_TYPE_END_ALL_TIMERS: return "end_all_timers";
            case VWActionType.ACTION_TYPE_END_TIMER: return "end_timer";
            case VWActionType.ACTION_TYPE_RESUME_TIMER: return "resume_timer";
            case VWActionType.ACTION_TYPE_RETURN: return "return";
            case VWActionType.ACTION_TYPE_SUSPEND_TIMER: return "suspend_timer";
            // Code 17 always converts to "terminateBranch" and never to "terminate". Example:
            // typeToString(17) gives "terminateBranch", and stringToType of that gives back 17.
            case VWActionType.ACTION_TYPE_TERMINATE_BRANCH: return "terminateBranch";
            case VWActionType.ACTION_TYPE_WAIT_FOR_EVENT: return "wait_for_event";
            case VWActionType.ACTION_TYPE_EXECUTE: return "execute";
            case VWActionType.ACTION_TYPE_NOOP: return "no_op";
            case VWActionType.ACTION_TYPE_BEGIN_CHECKPOINT: return "begin_checkpoint";
            case VWActionType.ACTION_TYPE_END_CHECKPOINT: return "end_checkpoint";
            case VWActionType.ACTION_TYPE_ROLLBACK_CHECKPOINT: return "rollback_checkpoint";
            case VWActionType.ACTION_TYPE_DB_EXECUTE: return "db_execute";
            case VWActionType.ACTION_TYPE_INVOKE: return "invoke";
            case VWActionType.ACTION_TYPE_RECEIVE: return "receive";
            case VWActionType.ACTION_TYPE_REPLY: return "reply";
            case VWActionType.ACTION_TYPE_LOG: return "log";
            case VWActionType.ACTION_TYPE_TERMINATE_PROCESS: return "terminateProcess";
            case VWActionType.ACTION_TYPE_EXPIRATION_TIME_TIMER: return "expiration_time_timer";
            case VWActionType.ACTION_TYPE_RESUME_DEADLINE_TIMER: return "resume_deadline_timer";
            case VWActionType.ACTION_TYPE_SUSPEND_DEADLINE_TIMER: return "suspend_deadline_timer";

            // Same failure as numberOfParameters for a code outside the 26 listed.
            default: throw new VWException("vw.api.VWActionTypeBadInteger",
                                           "Integer form of the action type is invalid: {0}",
                                           String.valueOf(actionType));
        }
    }
    
    /**
     * Method stringToType.
     * @param actionType The action type, in string form.
     * @return int The action type.
     * @throws VWException
     * @see VWActionType
     */
    protected static int stringToType(String actionType) throws VWException
    {
        // Matching is exact and case-sensitive with String.equals, so "Assign" or " assign" is
        // rejected. A null argument throws NullPointerException at this first comparison, before
        // any VWException. Every accepted string is distinct, so the order of the checks affects
        // only how many comparisons run.
        if (actionType.equals("assign")) return VWActionType.ACTION_TYPE_ASSIGN;
        if (actionType.equals("begin_timer")) return VWActionType.ACTION_TYPE_BEGIN_TIMER;
        if (actionType.equals("call")) return VWActionType.ACTION_TYPE_CALL;
        if (actionType.equals("create")) return VWActionType.ACTION_TYPE_CREATE;
        if (actionType.equals("delay")) return VWActionType.ACTION_TYPE_DELAY;
        if (actionType.equals("end_all_timers")) return VWActionType.ACTION_TYPE_END_ALL_TIMERS;
        if (actionType.equals("end_timer")) return VWActionType.ACTION_TYPE_END_TIMER;
        if (actionType.equals("resume_timer")) return VWActionType.ACTION_TYPE_RESUME_TIMER;
        if (actionType.equals("return")) return VWActionType.ACTION_TYPE_RETURN;
        if (actionType.equals("suspend_timer")) return VWActionType.ACTION_TYPE_SUSPEND_TIMER;
        // Two spellings map to code 17. "terminateBranch" is what typeToString produces, while
        // "terminate" is accepted only as input and never produced.
        if (actionType.equals("terminate") || actionType.equals("terminateBranch")) return VWActionType.ACTION_TYPE_TERMINATE;
        // Kept separate from code 17: "terminateProcess" maps to 42.
        if (actionType.equals("terminateProcess")) return VWActionType.ACTION_TYPE_TERMINATE_PROCESS;
        if (actionType.equals("wait_for_event")) return VWActionType.ACTION_TYPE_WAIT_FOR_EVENT;
        if (actionType.equals("execute")) return VWActionType.ACTION_TYPE_EXECUTE;
        if (actionType.equals("no_op")) return VWActionType.ACTION_TYPE_NOOP;
        if (actionType.equals("begin_checkpoint")) return VWActionType.ACTION_TYPE_BEGIN_CHECKPOINT;
        if (actionType.equals("end_checkpoint")) return VWActionType.ACTION_TYPE_END_CHECKPOINT;
        if (actionType.equals("rollback_checkpoint")) return VWActionType.ACTION_TYPE_ROLLBACK_CHECKPOINT;
        if (actionType.equals("db_execute")) return VWActionType.ACTION_TYPE_DB_EXECUTE;
        if (actionType.equals("log")) return VWActionType.ACTION_TYPE_LOG;
        if (actionType.equals("invoke")) return VWActionType.ACTION_TYPE_INVOKE;
        if (actionType.equals("receive")) return VWActionType.ACTION_TYPE_RECEIVE;
        if (actionType.equals("reply")) return VWActionType.ACTION_TYPE_REPLY;
        if (actionType.equals("expiration_time_timer")) return VWActionType.ACTION_TYPE_EXPIRATION_TIME_TIMER;
        if (actionType.equals("resume_deadline_timer")) return VWActionType.ACTION_TYPE_RESUME_DEADLINE_TIMER;
        // After the last match fails, the method throws with the rejected string as the message
        // argument, even though the message text refers to the integer form.
        if (actionType.equals("suspend_deadline_timer")) return VWActionType.ACTION_TYPE_SUSPEND_DEADLINE_TIMER;
        // Throw an exception, if it is not a valid action type.
        throw new VWException("vw.api.VWActionTypeBadInteger",
                              "Integer form of the action type is invalid: {0}",
                              String.valueOf(actionType));
    }
}
