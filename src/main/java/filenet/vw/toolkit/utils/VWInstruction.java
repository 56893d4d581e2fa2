package filenet.vw.toolkit.utils;

import java.util.Arrays;

import filenet.vw.api.VWEventDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWRollbackInstruction;
import filenet.vw.api.VWSimpleInstruction;
import filenet.vw.api.VWWFEInstruction;
import filenet.vw.base.VWDebug;

public class VWInstruction {

	/**
	 * Replaces the set of assignments contained by the given assignment instruction definition with the given assignments.
	 * 
	 * @param instructionDef The assignment instruction to be modified.
	 * @param assignment The assignments which are to be stored in the instruction.
	 */
	public static void AssignInstructionSetAssignment(VWInstructionDefinition instructionDef, String[][] assignment) {

		// Acts only when getAction() returns 0. Any other instruction, or a null one, is silently
		// ignored. Exceptions, including a failed cast, are logged through VWDebug and never reach
		// the caller.
		try {

			if (instructionDef != null && instructionDef.getAction() == 0) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters
				if (assignment != null) {
					String[] params = null;
					int assignCount = assignment.length;
					if (assignCount >= 0) {
						// The assignments are flattened into a single array of alternating left
						// and right sides. For {{"a","b"},{"c","d"}}, params becomes
						// ["a","b","c","d"]. AssignInstructionGetAssignment reads the same layout
						// back.
						params = new String[assignCount * 2];
						for (int i = 0; i < assignCount; i++) {
							params[(i * 2)] = assignment[i][0]; // left hand
							params[(i * 2) + 1] = assignment[i][1]; // right hand
						}
						simpleinstruction.setParams(params);
					}
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the set of assignments currently contained within the given assignment instruction.
	 * 
	 * @param instructionDef
	 *            The assignment instruction whose set of assignments are to be retrieved.
	 * @return Returns the assignments currently contained within the given assignment instruction.
	 */
	public static String[][] AssignInstructionGetAssignment(VWInstructionDefinition instructionDef) {

		String[][] assignment = null;

		// Returns null for a null instruction, a different action code, null params, or an empty
		// params array. Callers cannot tell those cases apart from an instruction that has no
		// assignments.
		if (instructionDef != null && instructionDef.getAction() == 0) {

			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleinstruction.getParams();
			if (params != null) {
				int paramCount = params.length;
				if (paramCount > 0) {
					// One row per left/right pair. A params array of length 4 gives two rows of
					// two columns.
					assignment = new String[paramCount / 2][2];
					for (int i = 0; i < paramCount; i++) {
						assignment[i / 2][0] = params[i];
						// The pre-increment advances i inside the body, so each pass reads one
						// left/right pair and the loop steps by two overall. For params
						// ["a","b","c","d"], pass one fills row 0 from indices 0 and 1, and pass
						// two fills row 1 from indices 2 and 3.
						assignment[i / 2][1] = params[++i];
					}
				}
			}
		}

		return assignment;
	}

	/**
	 * Sets the name assigned to the given timer.
	 * 
	 * @param instructionDef
	 *            The begin timer instruction which is to be modified.
	 * @param timerName
	 *            The timer name.
	 */
	public static void BeginTimerInstructionSetName(VWInstructionDefinition instructionDef, String timerName) {

		try {

			if (instructionDef != null && instructionDef.getAction() == 1) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				// Index 0 holds the timer name. An existing array of any length is reused, so the
				// expiration time and submap name at indices 1 and 2 are preserved.
				if (params == null || params.length == 0)
					params = new String[1];
				params[0] = timerName;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Sets the time interval string for the specified timer.
	 * 
	 * @param instructionDef
	 *            The begin timer instruction which is to be modified.
	 * @param timeField
	 *            The time interval.
	 */
	public static void BeginTimerInstructionSetExpirationTime(VWInstructionDefinition instructionDef, String timeField) {

		try {

			if (instructionDef != null && instructionDef.getAction() == 1) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters

				String[] params = simpleinstruction.getParams();
				if (params == null || params.length < 2)
					params = (params == null) ? new String[2] : Arrays.copyOf(params, 2);
				params[1] = timeField;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Sets the name of the submap which the given timer instruction is associated with.
	 * 
	 * @param instructionDef
	 *            The begin timer instruction which is to be modified.
	 * @param submapName
	 *            The submap name.
	 */
	public static void BeginTimerInstructionSetSubmapName(VWInstructionDefinition instructionDef, String submapName) {

		try {

			if (instructionDef != null && instructionDef.getAction() == 1) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				if (params == null || params.length < 3)
					params = (params == null) ? new String[3] : Arrays.copyOf(params, 3);
				params[2] = submapName;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the name assigned to the given timer.
	 * 
	 * @param instructionDef
	 *            The begin timer instruction whose timer name is being queried.
	 * @return Returns the name assigned to the timer.
	 */
	public static String BeginTimerInstructionGetName(VWInstructionDefinition instructionDef) {

		String timerName = null;

		if (instructionDef != null && instructionDef.getAction() == 1) {

			// cast to simple instruction
			VWSimpleInstruction simpleInstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleInstruction.getParams();
			// Returns null when there are no params, so a name that was never set reads the same
			// as a different action code.
			if (params != null && params.length > 0)
				timerName = params[0];
		}

		return timerName;
	}

	/**
	 * Returns the time interval string for the specified timer.
	 * 
	 * @param instructionDef
	 *            The begin timer instruction whose time interval is being queried.
	 * @return Returns the time interval of the specified timer.
	 */
	public static String BeginTimerInstructionGetExpirationTime(VWInstructionDefinition instructionDef) {

		String timeInterval = null;

		if (instructionDef != null && instructionDef.getAction() == 1) {

			// cast to simple instruction
			VWSimpleInstruction simpleInstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleInstruction.getParams();
			// The expiration time is index 1, so it is null until at least two params exist.
			if (params != null && params.length > 1)
				timeInterval = params[1];
		}

		return timeInterval;
	}

	/**
	 * Returns the name of the submap which the given timer instruction is associated with.
	 * 
	 * @param instructionDef
	 *            The begin timer instruction whose submap name is being queried.
	 * @return Returns the name of the submap which the specified timer is associated with.
	 */
	public static String BeginTimerInstructionGetSubmapName(VWInstructionDefinition instructionDef) {

		String submapName = null;

		if (instructionDef != null && instructionDef.getAction() == 1) {

			// cast to simple instruction
			VWSimpleInstruction simpleInstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleInstruction.getParams();
			// The submap name is index 2, so it is null until three params exist.
			if (params != null && params.length > 2)
				submapName = params[2];
		}

		return submapName;
	}

	/**
	 * Sets the submap name of the given call instruction definition.
	 * 
	 * @param instructionDef
	 *            The call instruction which is to be modified.
	 * @param submapName
	 *            The submap name.
	 */
	public static void CallInstructionSetSubmap(VWInstructionDefinition instructionDef, String submapName) {

		try {

			// Index 0 holds the submap name, which CallInstructionGetSubmap reads back.
			if (instructionDef != null && instructionDef.getAction() == 5) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				if (params == null || params.length == 0)
					params = new String[1];
				params[0] = submapName;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the name of the submap associated with a call instruction.
	 * 
	 * @param instructionDef
	 *            The call instruction whose submap is being queried.
	 * @return Returns the submap name.
	 */
	public static String CallInstructionGetSubmap(VWInstructionDefinition instructionDef) {

		String submapName = null;

		if (instructionDef != null && instructionDef.getAction() == 5) {

			// cast to simple instruction
			VWSimpleInstruction simpleInstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleInstruction.getParams();
			if (params != null && params.length > 0)
				submapName = params[0];
		}

		return submapName;
	}

	/**
	 * Sets the work class name for the given create instruction definition.
	 * 
	 * @param instructionDef
	 *            The create instruction which is to be modified.
	 * @param workclass
	 *            The work class name.
	 */
	public static void CreateInstructionSetWorkClass(VWInstructionDefinition instructionDef, String workclass) {

		try {

			// Writes only index 0, so existing assignments after the work class are kept.
			if (instructionDef != null && instructionDef.getAction() == 6) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				if (params == null || params.length == 0)
					params = new String[1];
				params[0] = workclass;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Sets the assignments for the given create instruction definition, keeping its work class name.
	 * 
	 * @param instructionDef
	 *            The create instruction which is to be modified.
	 * @param assignment
	 *            The set of assignments.
	 */
	public static void CreateInstructionSetAssignments(VWInstructionDefinition instructionDef, String[][] assignment) {

		try {

			if (instructionDef != null && instructionDef.getAction() == 6) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// get existing instruction parameters
				String[] params = simpleinstruction.getParams();

				// merge existing parameters with assignments
				// set instruction parameters
				String[] newParams = null;
				// A null assignment array throws here, inside the try, before setParams is
				// reached. The exception is only logged.
				int assignCount = assignment.length;
				if (assignCount >= 0) {
					// The create layout is the work class at index 0, followed by alternating left
					// and right sides. Assignment i lands at 1+2i and 2+2i. For work class "W" and
					// {{"a","1"},{"b","2"}}, the result is ["W","a","1","b","2"].
					newParams = new String[(assignCount * 2) + 1];
					// Only the work class is carried over from the existing params. Every earlier
					// assignment is replaced by the new set.
					newParams[0] = params[0]; // workclass name
					for (int i = 0; i < assignCount; i++) {
						newParams[1 + i + i] = assignment[i][0]; // left hand
						newParams[1 + i + 1 + i] = assignment[i][1]; // right hand
					}
					simpleinstruction.setParams(newParams);
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the work class name currently specified by a create instruction.
	 * 
	 * @param instructionDef
	 *            The create instruction whose work class is being queried.
	 * @return Returns the work class name.
	 */
	public static String CreateInstructionGetWorkClass(VWInstructionDefinition instructionDef) {

		String workClass = null;

		if (instructionDef != null && instructionDef.getAction() == 6) {

			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleinstruction.getParams();
			// The work class is index 0, ahead of the assignment pairs.
			if (params != null && params.length > 0)
				workClass = params[0];
		}

		return workClass;
	}

	/**
	 * Returns the set of assignments currently contained within the given create instruction.
	 * 
	 * @param instructionDef
	 *            The create instruction whose set of assignments are to be retrieved.
	 * @return Returns the set of assignments.
	 */
	public static String[][] CreateInstructionGetAssignments(VWInstructionDefinition instructionDef) {

		String[][] assignment = null;

		if (instructionDef != null && instructionDef.getAction() == 6) {

			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleinstruction.getParams();
			if (params != null) {
				int paramCount = params.length;
				// A params array holding only the work class yields null, not an empty array.
				if (paramCount > 1) {
					// Index 0 holds the work class, so only the remaining entries form pairs. Five
					// params give (5-1)/2 = 2 assignments from indices 1..4. With four params,
					// (4-1)/2 = 1, and the last entry is not returned.
					int assignCount = (paramCount - 1) / 2;
					assignment = new String[assignCount][2];
					for (int i = 0; i < assignCount; i++) {
						assignment[i][0] = params[1 + i + i];
						assignment[i][1] = params[1 + i + 1 + i];
					}
				}
			}
		}

		return assignment;
	}

	/**
	 * Sets the database name of the given database execute instruction definition.
	 * 
	 * @param instructionDef
	 *            The database execute instruction which is to be modified.
	 * @param databasename
	 *            The database name.
	 */
	public static void DatabaseExecuteInstructionSetDatabaseName(VWInstructionDefinition instructionDef, String databasename) {

		try {

			// Index 0 holds the database name. A longer existing array keeps the stored procedure
			// and parameters.
			if (instructionDef != null && instructionDef.getAction() == 37) {
				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;
				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				if (params == null || params.length == 0)
					params = new String[1];
				params[0] = databasename;
				simpleinstruction.setParams(params);

			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the database name currently specified by a database execute instruction.
	 * 
	 * @param instructionDef
	 *            The database execute instruction whose name is being queried.
	 * @return Returns the database name.
	 */
	public static String DatabaseExecuteInstructionGetDatabaseName(VWInstructionDefinition instructionDef) {

		String databaseName = null;

		if (instructionDef != null && instructionDef.getAction() == 37) {
			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;
			String[] params = simpleinstruction.getParams();
			if (params != null && params.length > 0) {
				databaseName = params[0];
			}

		}
		return databaseName;
	}

	/**
	 * Sets the stored procedure name of the given database execute instruction definition.
	 * 
	 * @param instructionDef
	 *            The database execute instruction which is to be modified.
	 * @param storedprocname
	 *            The stored procedure name.
	 */
	public static void DatabaseExecuteInstructionSetStoredProcName(VWInstructionDefinition instructionDef, String storedprocname) {

		try {

			if (instructionDef != null && instructionDef.getAction() == 37) {
				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;
				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				if (params == null || params.length < 2)
					params = (params == null) ? new String[2] : Arrays.copyOf(params, 2);
				params[1] = storedprocname;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the stored procedure name currently specified by a database execute instruction.
	 * 
	 * @param instructionDef
	 *            The database execute instruction whose name is being queried.
	 * @return Returns the stored procedure name.
	 */
	public static String DatabaseExecuteInstructionGetStoredProcName(VWInstructionDefinition instructionDef) {

		String storedProcName = null;

		if (instructionDef != null && instructionDef.getAction() == 37) {
			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleinstruction.getParams();
			// The stored procedure name is always index 1, after the database name.
			if (params != null && params.length > 1) {
				storedProcName = params[1];
			}
		}
		return storedProcName;
	}

	/**
	 * Sets the parameter definitions of the given database execute instruction.
	 * 
	 * @param instructionDef
	 *            The database execute instruction which is to be modified.
	 * @param parameters
	 *            The set of parameter definitions.
	 */
	public static void DatabaseExecuteInstructionSetParameters(VWInstructionDefinition instructionDef, String[] parameters) {

		try {
			if (instructionDef != null && instructionDef.getAction() == 37) {
				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;
				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				// Parameters are written only when the instruction already has params. A null or
				// empty array is left as it is, so the database name should be set first.
				if (params != null && params.length > 0) {
					int paramCount = parameters.length;
					if (paramCount >= 0) {
						// The database execute layout is the database name at 0, the stored
						// procedure name at 1, then one parameter definition per slot. Existing
						// ["D","P","x"] with parameters {"a","b"} becomes ["D","P","a","b"]. The
						// old parameter definitions are always discarded.
						String[] newParams = new String[2 + paramCount];
						// Both leading names are copied from the current params before the new
						// array replaces them through setParams.
						newParams[0] = params[0]; // database name
						newParams[1] = params[1]; // stored proc name
						for (int i = 0; i < paramCount; i++)
							newParams[2 + i] = parameters[i]; // parameter definition
						simpleinstruction.setParams(newParams);
					}
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the set of parameter definitions currently specified by a database execute instruction.
	 * 
	 * @param instructionDef
	 *            The database execute instruction whose parameter definitions are to be retrieved.
	 * @return Returns the set of parameter definitions.
	 */
	public static String[] DatabaseExecuteInstructionGetParameters(VWInstructionDefinition instructionDef) {

		String[] parameters = null;

		if (instructionDef != null && instructionDef.getAction() == 37) {
			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;
			String[] params = simpleinstruction.getParams();
			if (params != null && params.length > 0) {
				int paramCount = params.length;
				if (paramCount > 1) {
					// The first two entries are the database and stored procedure names. A length
					// of 2 yields an empty array, and a length of 5 yields the three definitions
					// at indices 2..4. A length of 1 or less returns null.
					paramCount = paramCount - 2;
					parameters = new String[paramCount];
					for (int i = 0; i < paramCount; i++) {
						parameters[i] = params[2 + i];
					}
				}
			}
		}
		return parameters;
	}

	/**
	 * Sets the time interval which the given delay instruction is to pause the workflow.
	 * 
	 * @param instructionDef
	 *            The delay instruction which is to be modified.
	 * @param timeInterval
	 *            The time interval.
	 */
	public static void DelayInstructionSetTime(VWInstructionDefinition instructionDef, String timeInterval) {

		try {

			if (instructionDef != null && instructionDef.getAction() == 7) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				// Index 0 holds the delay interval, and any later entries are kept.
				if (params == null || params.length == 0)
					params = new String[1];
				params[0] = timeInterval;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the time interval which the given delay instruction is to pause the workflow.
	 * 
	 * @param instructionDef
	 *            The delay instruction whose time interval is being queried.
	 * @return Returns the time interval.
	 */
	public static String DelayInstructionGetTime(VWInstructionDefinition instructionDef) {

		String timeInterval = null;

		if (instructionDef != null && instructionDef.getAction() == 7) {
			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;
			String[] params = simpleinstruction.getParams();
			if (params != null && params.length > 0) {
				timeInterval = params[0];
			}
		}
		return timeInterval;
	}

	/**
	 * Sets the name of the timer whose elapsed time is being stored.
	 * 
	 * @param instructionDef
	 *            The end timer instruction which is to be modified.
	 * @param timerName
	 *            The timer name.
	 */
	public static void EndTimerInstructionSetTime(VWInstructionDefinition instructionDef, String timerName) {

		try {

			// Writes the timer name at index 0 of an action-code-9 instruction. Any later entries
			// are kept.
			if (instructionDef != null && instructionDef.getAction() == 9) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				if (params == null || params.length == 0)
					params = new String[1];
				params[0] = timerName;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the name associated with a timer instruction.
	 * 
	 * @param instructionDef
	 *            The end timer instruction whose timer name is being queried.
	 * @return Returns the timer name.
	 */
	public static String EndTimerInstructionGetTime(VWInstructionDefinition instructionDef) {

		String timerName = null;

		if (instructionDef != null && instructionDef.getAction() == 9) {

			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleinstruction.getParams();
			if (params != null && params.length > 0) {
				timerName = params[0];
			}
		}

		return timerName;
	}

	/**
	 * Returns the queue name specified by the execute instruction.
	 * 
	 * @param instructionDef
	 *            The execute instruction whose associated queue name is being queried.
	 * @return Returns the queue name.
	 */
	public static String ExecuteInstructionGetQueueName(VWInstructionDefinition instructionDef) {

		String queueName = null;

		if (instructionDef != null && instructionDef.getAction() == 23) {

			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleinstruction.getParams();
			if (params != null && params.length > 0)
				queueName = params[0];
		}

		return queueName;

	}

	/**
	 * Sets the queue name specified by the given execute instruction.
	 * 
	 * @param instructionDef
	 *            The execute instruction which is to be modified.
	 * @param queueExpr
	 *            The queue name.
	 */
	public static void ExecuteInstructionSetQueueName(VWInstructionDefinition instructionDef, String queueExpr) {
		try {
			if (instructionDef != null && instructionDef.getAction() == 23) {
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;
				String[] params = simpleinstruction.getParams();
				// Index 0 holds the queue name. An existing array is reused, so the operation name
				// and parameters after it are preserved.
				if (params == null || params.length == 0)
					params = new String[1];
				params[0] = queueExpr;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the operation name associated with the given execute instruction.
	 * 
	 * @param instructionDef
	 *            The execute instruction whose operation name is to be queried.
	 * @return Returns the operation name
	 */
	public static String ExecuteInstructionGetOperationName(VWInstructionDefinition instructionDef) {

		String operationName = null;

		if (instructionDef != null && instructionDef.getAction() == 23) {

			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

			// The operation name sits at index 1, after the queue name.
			String[] params = simpleinstruction.getParams();
			if (params != null && params.length > 1)
				operationName = params[1];
		}

		return operationName;
	}

	/**
	 * Sets the method name of the given execute instruction.
	 * 
	 * @param instructionDef
	 *            The execute instruction which is to be modified.
	 * @param opName
	 *            The method name.
	 */
	public static void ExecuteInstructionSetOperationName(VWInstructionDefinition instructionDef, String opName) {

		try {

			if (instructionDef != null && instructionDef.getAction() == 23) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				if (params == null || params.length < 2)
					params = (params == null) ? new String[2] : Arrays.copyOf(params, 2);
				params[1] = opName;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the parameter list associated with the given execute instruction.
	 * 
	 * @param instructionDef
	 *            The execute instruction whose parameter list is being queried.
	 * @return Returns the parameter list.
	 */
	public static String[] ExecuteInstructionGetParameterList(VWInstructionDefinition instructionDef) {

		String[] paramList = null;

		if (instructionDef != null && instructionDef.getAction() == 23) {
			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;
			String[] params = simpleinstruction.getParams();
			if (params != null && params.length > 0) {
				int paramCount = params.length;
				if (paramCount > 1) {
					// Index 0 is the queue name and index 1 the operation name, so only entries
					// from index 2 onward are parameters. Four params give a two-element list, two
					// params give an empty list, and a single param gives null.
					int nActualParameterCount = paramCount - 2;
					paramList = new String[nActualParameterCount];

					for (int i = 0; i < nActualParameterCount; i++)
						paramList[i] = params[2+i];
				}
			}
		}
		return paramList;
	}

	/**
	 * Sets the parameter list associated with the given execute instruction.
	 * 
	 * @param instructionDef
	 *            The execute instruction which is to be modified.
	 * @param paramList
	 *            The parameter list.
	 */
	public static void ExecuteInstructionSetParameterList(VWInstructionDefinition instructionDef, String[] paramList) {
		try {
			if (instructionDef != null && instructionDef.getAction() == 23) {
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;
				String[] params = simpleinstruction.getParams();
				// Nothing is written unless the instruction already has params, so the queue name
				// is expected to be set first. A null paramList throws here and is logged.
				if (params != null && params.length > 0) {
					int nParameterCount = paramList.length;
					if (nParameterCount >= 0) {
						// The execute layout mirrors the database one: the queue name at 0, the
						// operation name at 1, then the parameter list. Existing
						// ["Q","op","x","y"] with {"z"} becomes ["Q","op","z"].
						String[] newParams = new String[2 + nParameterCount];
						newParams[0] = params[0]; // queue name
						newParams[1] = params[1]; // operation name
						for (int i = 0; i < nParameterCount; i++) {
							newParams[2 + i] = paramList[i];
						}
						simpleinstruction.setParams(newParams);
					}
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the type of the timer specified by the given expiration time timer instruction.
	 * 
	 * @param instructionDef
	 *            The expiration time timer instruction whose timer type is being queried.
	 * @return Returns the timer type.
	 */
	public static String ExpirationTimeTimerInstructionGetType(VWInstructionDefinition instructionDef) {

		String timerType = null;

		if (instructionDef != null && instructionDef.getAction() == 43) {

			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleinstruction.getParams();
			if (params != null && params.length > 0)
				timerType = params[0];
		}

		return timerType;
	}

	/**
	 * Sets the type of timer which is represented by the given expiration time timer instruction.
	 * 
	 * @param instructionDef
	 *            The expiration time timer instruction whose timer type is to be modified.
	 * @param timerTypeExpr
	 *            The timer type.
	 */
	public static void ExpirationTimeTimerInstructionSetType(VWInstructionDefinition instructionDef, String timerTypeExpr) {

		try {

			if (instructionDef != null && instructionDef.getAction() == 43) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				// When there are no params, three slots are created: type at 0, name at 1, and
				// time field at 2, matching the indices the getters read. An existing array is
				// reused as it is.
				if (params == null || params.length == 0)
					params = new String[3];
				params[0] = timerTypeExpr;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the name of the timer specified by the given expiration time timer instruction.
	 * 
	 * @param instructionDef
	 *            The expiration time timer instruction whose timer name is being queried.
	 * @return Returns the timer name.
	 */
	public static String ExpirationTimeTimerInstructionGetName(VWInstructionDefinition instructionDef) {

		String timerNameExpression = null;

		if (instructionDef != null && instructionDef.getAction() == 43) {

			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleinstruction.getParams();
			// The name is index 1 and the time field index 2. Each is null when the array is too
			// short.
			if (params != null && params.length > 1)
				timerNameExpression = params[1];
		}

		return timerNameExpression;
	}

	/**
	 * Sets the name of the timer specified by the given expiration time timer instruction.
	 * 
	 * @param instructionDef
	 *            The expiration time timer instruction whose timer name is to be modified.
	 * @param timerNameField
	 *            The timer name.
	 */
	public static void ExpirationTimeTimerInstructionSetName(VWInstructionDefinition instructionDef, String timerNameField) {

		try {

			if (instructionDef != null && instructionDef.getAction() == 43) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				// The same three-slot layout as the type setter. Only index 1 is written, and the
				// other two stay null in a fresh array.
				if (params == null || params.length == 0)
					params = new String[3];
				params[1] = timerNameField;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the time interval field name, defined on given expiration time timer instruction, containing the duration for which the specified timer is to execute.
	 * 
	 * @param instructionDef
	 *            The expiration time timer instruction whose time interval field name is being queried.
	 * @return Returns the time interval field name.
	 */
	public static String ExpirationTimeTimerInstructionGetTimeField(VWInstructionDefinition instructionDef) {

		String timeFieldExpression = null;

		if (instructionDef != null && instructionDef.getAction() == 43) {

			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleinstruction.getParams();
			if (params != null && params.length > 2)
				timeFieldExpression = params[2];
		}

		return timeFieldExpression;
	}

	/**
	 * Sets the time interval field name, defined on the given expiration time timer instruction, where the duration for which the specified timer is to execute is to be stored.
	 * 
	 * @param instructionDef
	 *            The expiration time timer instruction whose time interval field name is to be modified.
	 * @param timeFieldExpression
	 *            The field name.
	 */
	public static void ExpirationTimeTimerInstructionSetTimeField(VWInstructionDefinition instructionDef, String timeFieldExpression) {

		try {

			if (instructionDef != null && instructionDef.getAction() == 43) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				// The same three-slot layout. Only index 2 is written.
				if (params == null || params.length == 0)
					params = new String[3];
				params[2] = timeFieldExpression;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Sets the event type to be written to the event log when the given log instruction executes.
	 * 
	 * @param instructionDef
	 *            The log instruction which is to be modified.
	 * @param eventType
	 *            The event type.
	 */
	public static void LogInstructionSetEventType(VWInstructionDefinition instructionDef, String eventType) {

		try {

			// Index 0 holds the event type, and the message at index 1 is preserved.
			if (instructionDef != null && instructionDef.getAction() == 38) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				if (params == null || params.length == 0)
					params = new String[1];
				params[0] = eventType;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the event type specified for the given log instruction.
	 * 
	 * @param instructionDef
	 *            The log instruction whose event type is being queried.
	 * @return Returns the event type.
	 */
	public static String LogInstructionGetEventType(VWInstructionDefinition instructionDef) {

		String eventType = null;

		if (instructionDef != null && instructionDef.getAction() == 38) {

			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleinstruction.getParams();
			if (params != null && params.length > 0)
				eventType = params[0];
		}

		return eventType;
	}

	/**
	 * Sets the message to be written to the event log when the given log instruction executes.
	 * 
	 * @param instructionDef
	 *            The log instruction which is to be modified.
	 * @param message
	 *            The message.
	 */
	public static void LogInstructionSetEventMessage(VWInstructionDefinition instructionDef, String message) {

		try {

			if (instructionDef != null && instructionDef.getAction() == 38) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				if (params == null || params.length < 2)
					params = (params == null) ? new String[2] : Arrays.copyOf(params, 2);
				params[1] = message;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the message text defined for the log instruction.
	 * 
	 * @param instructionDef
	 *            The log instruction whose message text is being queried.
	 * @return Returns the message text.
	 */
	public static String LogInstructionGetEventMessage(VWInstructionDefinition instructionDef) {

		String message = null;

		if (instructionDef != null && instructionDef.getAction() == 38) {

			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleinstruction.getParams();
			if (params != null && params.length > 1)
				message = params[1];
		}

		return message;
	}

	/**
	 * Returns the deadline date expression specified by the given resume deadline timer instruction.
	 * 
	 * @param instructionDef
	 *            The resume deadline timer instruction whose deadline date expression is to be queried.
	 * @return Returns the deadline date expression.
	 */
	public static String ResumeDeadlineTimerInstructionGetDeadline(VWInstructionDefinition instructionDef) {

		String deadline = null;

		if (instructionDef != null && instructionDef.getAction() == 44) {

			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleinstruction.getParams();
			if (params != null && params.length > 0)
				deadline = params[0];

		}

		return deadline;
	}

	/**
	 * Sets the deadline date expression for the given resume deadline timer instruction.
	 * 
	 * @param instructionDef
	 *            The resume deadline timer instruction which is to be modified.
	 * @param deadlineDateExpression
	 *            The deadline date expression.
	 */
	public static void ResumeDeadlineTimerInstructionSetDeadline(VWInstructionDefinition instructionDef, String deadlineDateExpression) {

		try {

			if (instructionDef != null && instructionDef.getAction() == 44) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				// When there are no params, two slots are created: the deadline at 0 and the
				// reminder at 1, which ResumeDeadlineTimerInstructionGetReminder reads.
				if (params == null || params.length == 0)
					params = new String[2];
				params[0] = deadlineDateExpression;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the reminder date expression specified by the given resume deadline timer instruction.
	 * 
	 * @param instructionDef
	 *            The resume deadline timer instruction whose reminder date expression is to be queried.
	 * @return Returns the reminder date expression.
	 */
	public static String ResumeDeadlineTimerInstructionGetReminder(VWInstructionDefinition instructionDef) {

		String reminder = null;

		if (instructionDef != null && instructionDef.getAction() == 44) {

			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleinstruction.getParams();
			// The reminder is index 1 and is null when only a deadline has been stored.
			if (params != null && params.length > 1)
				reminder = params[1];
		}

		return reminder;
	}

	/**
	 * Sets the reminder date expression for the given resume deadline timer instruction.
	 * 
	 * @param instructionDef
	 *            The resume deadline timer instruction which is to be modified.
	 * @param reminderDateExpression
	 *            The reminder date expression.
	 */
	public static void ResumeDeadlineTimerInstructionSetReminder(VWInstructionDefinition instructionDef, String reminderDateExpression) {

		try {

			if (instructionDef != null && instructionDef.getAction() == 44) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				// Two slots, as in the deadline setter. Only the reminder at index 1 is written.
				if (params == null || params.length == 0)
					params = new String[2];
				params[1] = reminderDateExpression;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Sets the length of time to be added to the specified timer.
	 * 
	 * @param instructionDef
	 *            The resume timer instruction which is to be modified.
	 * @param timeField
	 *            The time field.
	 */
	public static void ResumeTimerInstructionSetTime(VWInstructionDefinition instructionDef, String timeField) {

		try {

			// Writes index 0 of an action-code-13 instruction, keeping later entries.
			if (instructionDef != null && instructionDef.getAction() == 13) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				if (params == null || params.length == 0)
					params = new String[1];
				params[0] = timeField;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the length of time to be added to the specified timer.
	 * 
	 * @param instructionDef
	 *            The resume timer instruction whose elapsed time is being queried.
	 * @return Returns the elapsed time.
	 */
	public static String ResumeTimerInstructionGetTime(VWInstructionDefinition instructionDef) {

		String time = null;

		if (instructionDef != null && instructionDef.getAction() == 13) {

			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleinstruction.getParams();
			if (params != null && params.length > 0)
				time = params[0];
		}

		return time;
	}

	/**
	 * Sets the retry option of the given return instruction.
	 * 
	 * @param instructionDef
	 *            The return instruction which is to be modified.
	 * @param retryOptn
	 *            The retry option.
	 */
	public static void ReturnInstructionSetRetryOption(VWInstructionDefinition instructionDef, String retryOptn) {

		try {

			// The retry option is at index 0 for action code 14.
			if (instructionDef != null && instructionDef.getAction() == 14) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				if (params == null || params.length == 0)
					params = new String[1];
				params[0] = retryOptn;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the retry option of the given return instruction.
	 * 
	 * @param instructionDef
	 *            The return instruction whose retry option is being queried.
	 * @return Returns the retry option.
	 */
	public static String ReturnInstructionGetRetryOption(VWInstructionDefinition instructionDef) {

		String retryOptn = null;

		if (instructionDef != null && instructionDef.getAction() == 14) {

			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleinstruction.getParams();
			if (params != null && params.length > 0)
				retryOptn = params[0];
		}

		return retryOptn;
	}

	/**
	 * Sets the redo flag field for the given rollback checkpoint instruction.
	 * 
	 * @param instructionDef
	 *            The rollback checkpoint instruction which is to be modified.
	 * @param redoField
	 *            The redo flag field.
	 */
	public static void RollBackCheckPointInstructionSetReDoFlag(VWInstructionDefinition instructionDef, String redoField) {

		try {

			// Requires both action code 29 and an actual VWRollbackInstruction. A code-29
			// instruction of another class is skipped rather than failing the cast.
			if (instructionDef != null && instructionDef.getAction() == 29 && instructionDef instanceof VWRollbackInstruction) {

				// cast to rollback instruction
				VWRollbackInstruction pBoundInstruction = (VWRollbackInstruction) instructionDef;

				// Stores the redo flag field through the rollback-specific setter, not through
				// params.
				pBoundInstruction.setReDo(redoField);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Sets the submap defined by the given rollback checkpoint instruction.
	 * 
	 * @param instructionDef
	 *            The rollback checkpoint instruction which is to be modified.
	 * @param submap
	 *            The submap name.
	 */
	public static void RollBackCheckPointInstructionSetMap(VWInstructionDefinition instructionDef, String submap) {

		try {

			if (instructionDef != null && instructionDef.getAction() == 29 && instructionDef instanceof VWRollbackInstruction) {

				// cast to rollback instruction
				VWRollbackInstruction pBoundInstruction = (VWRollbackInstruction) instructionDef;

				// The submap name is stored as the compensation call of the rollback instruction.
				pBoundInstruction.setCompCall(submap);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Sets the non-rolled back data field list for the given rollback checkpoint instruction.
	 * 
	 * @param instructionDef
	 *            The rollback checkpoint instruction which is to be modified.
	 * @param nonRolledBackFieldList
	 *            The list of non-rolled back field names.
	 */
	public static void RollBackCheckPointInstructionSetNonRolledBackFieldList(VWInstructionDefinition instructionDef, String[] nonRolledBackFieldList) {

		try {

			if (instructionDef != null && instructionDef.getAction() == 29 && instructionDef instanceof VWRollbackInstruction) {

				// cast to rollback instruction
				VWRollbackInstruction pBoundInstruction = (VWRollbackInstruction) instructionDef;

				// The given array is handed straight to setParams. For rollback checkpoints,
				// params hold only the non-rolled-back field names, with no leading name slot.
				pBoundInstruction.setParams(nonRolledBackFieldList);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the redo flag field for the given rollback checkpoint instruction.
	 * 
	 * @param instructionDef
	 *            The rollback checkpoint instruction whose redo flag field is being queried.
	 * @return Returns the redo flag field.
	 */
	public static String RollBackCheckPointInstructionGetReDoFlag(VWInstructionDefinition instructionDef) {

		String redoField = null;

		if (instructionDef != null && instructionDef.getAction() == 29 && instructionDef instanceof VWRollbackInstruction) {

			// cast to rollback instruction
			VWRollbackInstruction pBoundInstruction = (VWRollbackInstruction) instructionDef;

			// Only code 29 with the rollback class reads the redo field. Anything else returns
			// null.
			redoField = pBoundInstruction.getReDo();
		}

		return redoField;
	}

	/**
	 * Returns the name of the submap defined by the given rollback checkpoint instruction.
	 * 
	 * @param instructionDef
	 *            The rollback checkpoint instruction whose submap name is being queried.
	 * @return Returns the submap name.
	 */
	public static String RollBackCheckPointInstructionGetMap(VWInstructionDefinition instructionDef) {

		String mapName = null;

		if (instructionDef != null && instructionDef.getAction() == 29 && instructionDef instanceof VWRollbackInstruction) {

			// cast to rollback instruction
			VWRollbackInstruction pBoundInstruction = (VWRollbackInstruction) instructionDef;

			// Reads back the value that RollBackCheckPointInstructionSetMap stores through
			// setCompCall.
			mapName = pBoundInstruction.getCompCall();
		}

		return mapName;
	}

	/**
	 * Returns the list of non-rolled back data fields for the given rollback checkpoint instruction.
	 * 
	 * @param instructionDef
	 *            The rollback checkpoint instruction whose non-rollback data fields are being queried.
	 * @return Returns the list of non-rolled back data field names.
	 */
	public static String[] RollBackCheckPointInstructionGetNonRolledBackFieldList(VWInstructionDefinition instructionDef) {

		String[] fieldList = null;

		if (instructionDef != null && instructionDef.getAction() == 29 && instructionDef instanceof VWRollbackInstruction) {

			// cast to rollback instruction
			VWRollbackInstruction pBoundInstruction = (VWRollbackInstruction) instructionDef;

			// Returns whatever getParams yields. The array is not wrapped or trimmed here.
			fieldList = pBoundInstruction.getParams();
		}

		return fieldList;
	}

	/**
	 * Sets the length of time to be deducted from the specified timer.
	 * 
	 * @param instructionDef
	 *            The suspend timer instruction which is to be modified.
	 * @param timeField
	 *            The time field.
	 */
	public static void SuspendTimerInstructionSetTime(VWInstructionDefinition instructionDef, String timeField) {

		try {

			// Writes index 0 of an action-code-16 instruction, keeping later entries.
			if (instructionDef != null && instructionDef.getAction() == 16) {

				// cast to simple instruction
				VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

				// set instruction parameters
				String[] params = simpleinstruction.getParams();
				if (params == null || params.length == 0)
					params = new String[1];
				params[0] = timeField;
				simpleinstruction.setParams(params);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the length of time to be deducted from the specified timer.
	 * 
	 * @param instructionDef
	 *            The suspend timer instruction whose deducted time is being queried.
	 * @return Returns the deducted time.
	 */
	public static String SuspendTimerInstructionGetTime(VWInstructionDefinition instructionDef) {

		String time = null;

		if (instructionDef != null && instructionDef.getAction() == 16) {

			// cast to simple instruction
			VWSimpleInstruction simpleinstruction = (VWSimpleInstruction) instructionDef;

			String[] params = simpleinstruction.getParams();
			if (params != null && params.length > 0)
				time = params[0];
		}

		return time;
	}

	/**
	 * Sets the timeout of the given waitforevent instruction.
	 * 
	 * @param instructionDef
	 *            The waitforevent instruction which is to be modified.
	 * @param timeout
	 *            The timeout.
	 */
	public static void WaitForEventInstructionSetTimeOut(VWInstructionDefinition instructionDef, String timeout) {

		try {

			// Wait-for-event methods test only the instance type and never check getAction().
			if (instructionDef != null && instructionDef instanceof VWWFEInstruction) {

				// cast to wait for event instruction
				VWWFEInstruction pBoundInstruction = (VWWFEInstruction) instructionDef;

				// Failures from setTimeOut are logged and not rethrown.
				pBoundInstruction.setTimeOut(timeout);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}

	}

	/**
	 * Returns the timeout of the given waitforevent instruction.
	 * 
	 * @param instructionDef
	 *            The waitforevent instruction whose timeout is being queried.
	 * @return Returns the timeout value, or null if the instruction is not a waitforevent instruction.
	 */
	public static String WaitForEventInstructionGetTimeOut(VWInstructionDefinition instructionDef) {

		// There is no try here, so an exception from getTimeOut reaches the caller. A
		// non-wait-for-event instruction returns null.
		if (instructionDef != null && instructionDef instanceof VWWFEInstruction) {

			// cast to wait for event instruction
			VWWFEInstruction pBoundInstruction = (VWWFEInstruction) instructionDef;

			return pBoundInstruction.getTimeOut();
		}
		return null;
	}

	/**
	 * Sets the name of the field where the triggering event's event number will be stored when the event occurs.
	 * 
	 * @param instructionDef
	 *            The waitforevent instruction which is to be modified.
	 * @param eventNumLoc
	 *            The name of the event number field defined on the current workflow.
	 */
	public static void WaitForEventInstructionSetEventNumLoc(VWInstructionDefinition instructionDef, String eventNumLoc) {
		try {

			if (instructionDef != null && instructionDef instanceof VWWFEInstruction) {

				// cast to wait for event instruction
				VWWFEInstruction pBoundInstruction = (VWWFEInstruction) instructionDef;

				// Failures from setEventNumLoc are logged and not rethrown.
				pBoundInstruction.setEventNumLoc(eventNumLoc);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the name of the field where the event's event number will be stored.
	 * 
	 * @param instructionDef
	 *            The waitforevent instruction whose event number is being queried.
	 * @return Returns the event number field name.
	 */
	public static String WaitForEventInstructionGetEventNumLoc(VWInstructionDefinition instructionDef) {
		// This also has no try block, unlike the setter, so exceptions from getEventNumLoc
		// propagate.
		if (instructionDef != null && instructionDef instanceof VWWFEInstruction) {

			// cast to wait for event instruction
			VWWFEInstruction pBoundInstruction = (VWWFEInstruction) instructionDef;

			return pBoundInstruction.getEventNumLoc();
		}
		return null;
	}

	/**
	 * Creates a new event definition on the given wait for event instruction definition.
	 * 
	 * @param instructionDef The wait for event instruction definition.
	 * @return Returns the newly created event definition.
	 */
	public static VWEventDefinition WaitForEventInstructionCreateEvent(VWInstructionDefinition instructionDef) {

		// Returns null both for an instruction that is not a VWWFEInstruction and when createEvent
		// throws. The failure is only logged in the second case.
		try {
			if (instructionDef != null && instructionDef instanceof VWWFEInstruction) {
				VWWFEInstruction simpleInstruction = (VWWFEInstruction) instructionDef;
				return simpleInstruction.createEvent("", "=", "");
			}
			return null;
		} catch (Exception ex) {
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Returns the set of events contained within the given wait for event instruction.
	 * 
	 * @param instructionDef
	 *            The wait for event instruction definition.
	 * @return Returns the set of event.
	 */
	public static VWEventDefinition[] WaitForEventInstructionGetEvents(VWInstructionDefinition instructionDef) {

		// Null is returned on a type mismatch or a logged exception, as well as whenever getEvents
		// itself returns null.
		try {
			if (instructionDef != null && instructionDef instanceof VWWFEInstruction) {
				VWWFEInstruction simpleInstruction = (VWWFEInstruction) instructionDef;
				return simpleInstruction.getEvents();
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return null;
	}

	/**
	 * Assigns the given set of events to the given wait for event instruction.
	 * 
	 * @param instructionDef
	 *            The wait for event instruction.
	 * @param eventDefs
	 *            The set of events.
	 */
	public static void WaitForEventInstructionSetEvents(VWInstructionDefinition instructionDef, VWEventDefinition[] eventDefs) {

		try {

			if (instructionDef != null && instructionDef instanceof VWWFEInstruction) {

				VWWFEInstruction simpleInstruction = (VWWFEInstruction) instructionDef;

				// The event array is passed on as given. Failures are logged and not rethrown.
				simpleInstruction.setEvents(eventDefs);
			}
		} catch (Exception ex) {

			VWDebug.logException(ex);
		}
	}

}
