// Stand-in for the Process Engine (the workflow server): a query filter, conditions on field values such as "Amount > :A AND Customer LIKE 'A%'", with AND, OR, NOT, parentheses, = <> != < <= > >=, LIKE (% and _), IS [NOT] NULL, numbers, 'strings', TRUE, FALSE and ':' markers that take the substitution variables in order.
package peengine;

import filenet.vw.api.VWException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a filter string into a predicate over a map of field values by recursive descent: the
 * constructor splits the text into tokens and fails where the pattern does not match, then or, and
 * and not parse in rising order of binding, and operand builds each leaf. Substitution variables
 * are taken by a shared counter in the order their markers appear, and parse throws if tokens or
 * variables are left over. A comparison with a null side is false, and LIKE turns % and _ into a
 * regular expression around quoted literal text.
 */
final class PEFilter
{
    private static final Pattern TOKEN = Pattern.compile(
            "\\s*('(?:[^']|'')*'|:\\w*|\\d+(?:\\.\\d+)?|<>|!=|<=|>=|[=<>()]|[A-Za-z_]\\w*)");

    private final String m_filter;
    private final List<String> m_tokens = new ArrayList<>();
    private final Map<String, Integer> m_fields;
    private final Object[] m_vars;
    private int m_pos;
    private int m_var;

    private PEFilter(String filter, Map<String, Integer> fields, Object[] vars)
    {
        m_filter = filter;
        m_fields = fields;
        m_vars = vars == null ? new Object[0] : vars;
        Matcher m = TOKEN.matcher(filter);
        int at = 0;
        while (at < filter.length() && !filter.substring(at).trim().isEmpty())
        {
            if (!m.find(at) || m.start() != at)
                throw error();
            m_tokens.add(m.group(1));
            at = m.end();
        }
    }

    /** The condition of the filter (null or blank: every item) on the fields of the map. */
    static Predicate<Map<String, Object>> parse(String filter, Map<String, Integer> fields, Object[] vars)
    {
        if (filter == null || filter.trim().isEmpty())
            return v -> true;
        PEFilter f = new PEFilter(filter, fields, vars);
        Predicate<Map<String, Object>> p = f.or();
        if (f.m_pos < f.m_tokens.size() || f.m_var < f.m_vars.length)
            throw f.error();
        return p;
    }

    private Predicate<Map<String, Object>> or()
    {
        Predicate<Map<String, Object>> p = and();
        while (accept("OR"))
            p = p.or(and());
        return p;
    }

    private Predicate<Map<String, Object>> and()
    {
        Predicate<Map<String, Object>> p = not();
        while (accept("AND"))
            p = p.and(not());
        return p;
    }

    private Predicate<Map<String, Object>> not()
    {
        if (accept("NOT"))
            return not().negate();
        if (accept("("))
        {
            Predicate<Map<String, Object>> p = or();
            expect(")");
            return p;
        }
        Function<Map<String, Object>, Object> left = operand();
        if (accept("IS"))
        {
            boolean not = accept("NOT");
            expect("NULL");
            return v -> (left.apply(v) == null) != not;
        }
        boolean not = accept("NOT");
        if (accept("LIKE"))
        {
            Function<Map<String, Object>, Object> right = operand();
            return v -> left.apply(v) != null && right.apply(v) != null && String.valueOf(left.apply(v)).matches(
                    String.valueOf(right.apply(v)).replaceAll("([^%_]+)", "\\\\Q$1\\\\E").replace("%", ".*")
                            .replace("_", ".")) != not;
        }
        String op = next();
        if (not || !op.matches("<>|!=|<=|>=|[=<>]"))
            throw error();
        Function<Map<String, Object>, Object> right = operand();
        return v ->
        {
            Object a = left.apply(v), b = right.apply(v);
            if (a == null || b == null)
                return false;
            int c = compare(a, b);
            return op.equals("=") ? c == 0 : op.equals("<") ? c < 0 : op.equals(">") ? c > 0
                    : op.equals("<=") ? c <= 0 : op.equals(">=") ? c >= 0 : c != 0;
        };
    }

    private Function<Map<String, Object>, Object> operand()
    {
        String t = next();
        Object constant;
        if (t.startsWith("'"))
            constant = t.substring(1, t.length() - 1).replace("''", "'");
        else if (t.startsWith(":"))
        {
            if (m_var >= m_vars.length)
                throw error();
            constant = m_vars[m_var++];
        }
        else if (Character.isDigit(t.charAt(0)))
            constant = Double.valueOf(t);
        else if (t.equalsIgnoreCase("TRUE") || t.equalsIgnoreCase("FALSE"))
            constant = Boolean.valueOf(t);
        else if (m_fields.containsKey(t))
            return v -> v.get(t);
        else
            throw new VWException("vw.peengine.FilterUnknownField", "The filter \"{0}\" names {1}, which is not a field here.",
                    m_filter, t);
        return v -> constant;
    }

    /** Orders two field values: numbers by value, dates by time, others by their text. */
    static int compare(Object a, Object b)
    {
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Date && b instanceof Date)
            return ((Date) a).compareTo((Date) b);
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private boolean accept(String keyword)
    {
        if (m_pos < m_tokens.size() && m_tokens.get(m_pos).equalsIgnoreCase(keyword))
        {
            m_pos++;
            return true;
        }
        return false;
    }

    private void expect(String keyword)
    {
        if (!accept(keyword))
            throw error();
    }

    private String next()
    {
        if (m_pos >= m_tokens.size())
            throw error();
        return m_tokens.get(m_pos++);
    }

    private VWException error()
    {
        return new VWException("vw.peengine.FilterInvalid", "The filter \"{0}\" is not valid near token {1}.", m_filter,
                m_pos + 1);
    }
}
