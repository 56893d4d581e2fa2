package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

/**
 * Language functions and constants offered by the expression builder.
 * <p>
 * Each entry holds the text expected to be entered by the user,<br>
 * followed by the parameters of the function (if any).<br>
 * {text}0+ means the text inside can be repeated 0 or more times,<br>
 * {text}opt means the text inside is optional.
 */

class VWFunctionConstants
{
    /**
     * constants
     */
        protected static final String[] MACROS = new String[] 
        {
            "ENCODED_CURRENT_USERID", "NULL_INT_VALUE_TEMPLATE", "NULL_STRING_VALUE_TEMPLATE",
            "VWATTACHMENT_TEMPLATE", "VWATTACHMENT_TEMPLATE_WITH_VERSION", 
            "ADJUST_TIME", "END_OF_DAY", "END_OF_BUSINESS", "SAME_TIME"
        };

        
    /**
     * array functions
     */
        protected static final String[][] ARRAY_FUNCTIONS = new String[][]
    {
        {"arraytostring", "array_field", "begin_expr", "end_expr", "separator_expr"},
        {"elementcount", "array_field"},
        {"nextelement", "array_field", "integer_expr"},
    };

    /**
     * data type conversion functions
     */
        protected static final String[][] DATA_TYPE_CONVERSION_FUNCTIONS = new String[][]
    {
        {"ceobjecttoattachment", "string_expr", "type_name"},
        {"convert", "source_expr", "type_name"},
        {"is_valid", "expr", "type"},
        {"numbertostring", "num_expr{, num_mask}opt"},// convert valid num into string
        {"stringtotime", "string_expr{, time_mask}opt"},// convert valid string into a time
        {"timetostring", "time_expr{, time_mask}opt"},// convert valid time into a string
    };

    /**
     * general functions
     */
        protected static final String[][] GENERAL_FUNCTIONS = new String[][]
    {
        {"convert", "source_expr", "type_name"},
        {"if", "bool_expr", "expr2", "expr3"},
        {"max", "expr", "{expr}0+"},
        {"min", "expr", "{expr}0+"},
        {"sizeof", "array_id"},
    };

    /**
     * message expansion functions
     */
        protected static final String[][] MSG_EXPANSION_FUNCTIONS = new String[][]
    {
        {"attachment", "attachment_field"},
    };

    /**
     * numeric functions
     */
        protected static final String[][] NUMERIC_FUNCTIONS = new String[][]
    {
        {"abs", "num_expr"},
        {"bitor", "expr1", "expr2"},
        {"bitand", "expr1", "expr2"},
        {"bitnot", "expr"},
        {"convert", "source_expr", "type_name"},
        {"err_encode", "mod_num", "func_num", "err_num"},
        {"if", "bool_expr", "expr2", "expr3"},
        {"int", "num_expr"},// get the integer part of a number
        {"max", "expr", "{expr}0+"},
        {"min", "expr", "{expr}0+"},
        {"mod", "num1", "num2"},
        {"numbertostring", "num_expr{, num_mask}opt"},// convert valid num into string
        {"random", "num"},
        {"sizeof", "array_id"},
    };
    /**
     * null functions and null value templates
     */
        protected static final String[][] NULL_FUNCTIONS = new String[][]
    {
        {"is_null", "time_expr"},
        {"null", "time"},
        {"NULL_INT_VALUE_TEMPLATE", Integer.toString(-1543210987) },
        {"NULL_STRING_VALUE_TEMPLATE", "\"<<null>>\"" },
    };

    /**
     * step response functions
     */
        protected static final String[][] STEP_RESPONSE_FUNCTIONS = new String[][]
    {
        {"all", "expr"},
        {"any", "expr"},
        {"count", "expr"},
        {"none", "expr"},
    };

    /**
     * string functions
     */
        protected static final String[][] STRING_FUNCTIONS = new String[][]
    {
        {"convert", "source_expr", "type_name"},
        {"decode", "string_expr"},
        {"encode", "string_expr"},
        {"hex", "hex_codes"},
        {"if", "bool_expr", "expr2", "expr3"},
        {"in_set", "subset_string", "superset_string"},
        {"is_number", "expr"},
        {"is_time", "str_expr, time_mask"},// checks str_expr is a legal time with this mask
        {"len", "string_expr"},// count of characters in string
        {"lower", "string_expr"},
        {"ltrim", "string_expr{, trim_char}opt"},
        {"max", "expr", "{expr}0+"},
        {"min", "expr", "{expr}0+"},
        {"numbertostring", "num_expr{, num_mask}opt"},// convert valid num into string
        {"repeat", "string_expr", "repeat_num"},// repeats string_expr repeat_num times
        {"rtrim", "string_expr{, trim_char}opt"},
        {"sizeof", "array_id"},
        {"stringtotime", "string_expr{, time_mask}opt"},// convert valid str into a time
        {"strins", "source_string", "insert_string", "start_pos"},
        {"strloc", "source_string", "sub_string"},
        {"substitute", "source_string", "unwanted_string", "replacement_string"},
        {"substr", "source_string", "start_pos{, length"},
        {"timetostring", "time_expr{, time_mask}opt"},
        {"translate", "source_string", "search_string", "replace_string"},
        {"trim", "string_expr{, trim_char}opt"},
        {"upper", "string_expr"},
    };

    /**
     * system interrogation functions
     */
        protected static final String[][] SYSTEM_INTERROGATION_FUNCTIONS = new String[][]
    {
        {"ceclassname", "string_expr"},
        {"ENCODED_CURRENT_USERID", "\"@\" + numbertostring(F_BoundUser)"},
        {"F_getRegionFieldValue", "field_name", "type_name"},
        {"F_getSLAEntry", "sla_name_exp", "sla_index_expr"},
        {"objectstorename"},
        {"systemtime"},// time now
        {"userid"},
    };

    /**
     * time functions
     */
        protected static final String[][] TIME_FUNCTIONS = new String[][]
    {
        {"adddays", "time_expr", "no_of_days{, work_schedule_name_expr}opt {, day_adjustment_expr}opt {, use_cutoff_expr}opt"},
        {"addhours", "time_expr", "no_of_hours{, work_schedule_name_expr}opt {, use_cutoff_expr}opt"},
        {"addminutes", "time_expr", "no_of_minutes{, work_schedule_name_expr}opt {, use_cutoff_expr}opt"},
        {"addmonths", "time_expr", "no_of_months{, work_schedule_name_expr}opt {, day_adjustment_expr}opt {, use_cutoff_expr}opt"},
        {"addseconds", "time_expr", "no_of_seconds{, work_schedule_name_expr}opt {, use_cutoff_expr}opt"},
        {"addyears", "time_expr", "no_of_years{, work_schedule_name_expr}opt {, day_adjustment_expr}opt {, use_cutoff_expr}opt"},
        {"convert", "source_expr", "type_name"},
        {"days_between", "later_time", "earlier_time{, work_schedule_name_expr}opt"},
        {"F_calculateDeadline", "time_expr", "sla_name_expr", "sla_index_expr{, work_schedule_name_expr}opt"},
        {"F_calculateReminder", "time_expr", "sla_name_expr", "sla_index_expr{, work_schedule_name_expr}opt"},
        {"if", "bool_expr", "expr2", "expr3"},
        {"max", "expr", "{expr}0+"},
        {"min", "expr", "{expr}0+"},
        {"seconds_between", "later_time", "earlier_time{, work_schedule_name_expr}opt"},
        {"sizeof", "array_id"},
        {"stringtotime", "string_expr{, time_mask}opt"},
        {"systemtime"},// time now
        {"timetostring", "time_expr{, time_mask}opt"},
        {"weekday", "time_expr"},
    };

    /**
     * xml functions
     */
        protected static final String[][] XML_FUNCTIONS = new String[][]
    {
        {"is_wellformed", "string_expr"},
        {"xmldecode", "string_expr"},
        {"xmlencode", "string_expr"},
    };
    /**
     * attachment template functions
     */
        protected static final String[][] ATTACHMENT_TEMPLATE_FUNCTIONS = new String[][]
    {
        {"VWATTACHMENT_TEMPLATE", "\"<ATTACHMENT-NAME>\" + \"|\" + \"<ATTACHMENT-DESCRIPTION>\" + \"|\" + numbertostring(<ATTACHMENT-TYPE>) +  \"|\" + numbertostring(<LIBRARY-TYPE>) + \"|\" + \"<LIBRARY-NAME>\" + \"|\" + \"<ATTACHMENT-ID>\""},
        {"VWATTACHMENT_TEMPLATE_WITH_VERSION", "\"<ATTACHMENT-NAME>\" + \"|\" + \"<ATTACHMENT-DESCRIPTION>\" + \"|\" + numbertostring(<ATTACHMENT-TYPE>) +  \"|\" + numbertostring(<LIBRARY-TYPE>) + \"|\" + \"<LIBRARY-NAME>\" + \"|\" + \"<ATTACHMENT-ID>\" + \"|\" + \"<ATTACHMENT-VERSION>\""},
    };
    /**
     * xpath and xslt functions
     */
        protected static final String[][] XPATH_XSLT_FUNCTIONS = new String[][]
    {
        {"xmlbooleanexpr", "src", "context", "xpath_expr"},
        {"xmlfloatexpr", "src", "context", "xpath_expr"},
        {"xmlinsertafter", "src", "context", "xpath_expr", "token"},
        {"xmlinsertbefore", "src", "context", "xpath_expr", "token"},
        {"xmlinsertchildfirst", "src", "context", "xpath_expr", "token"},
        {"xmlinsertchildlast", "src", "context", "xpath_expr", "token"},
        {"xmlintegerexpr", "src", "context", "xpath_expr"},
        {"xmlremove", "src", "context", "xpath_expr"},
        {"xmlrename", "src", "context", "xpath_expr", "new_name"},
        {"xmlstringarrayexpr", "src", "context", "xpath_expr"},
        {"xmlstringexpr", "src", "context", "xpath_expr"},
        {"xmltransform", "src", "style_sheet"},
    };
    /**
     * VW day adjustment constants
     */
        protected static final String[][] DAY_ADJUSTMENT_CONSTANTS = new String[][]
    {
        {"ADJUST_TIME", "\"AdjustedTime\""},
        {"END_OF_DAY", "\"EndOfDay\""},
        {"END_OF_BUSINESS", "\"EndOfBusinessDay\""},
        {"SAME_TIME", "\"SameTime\""},
    };
}
