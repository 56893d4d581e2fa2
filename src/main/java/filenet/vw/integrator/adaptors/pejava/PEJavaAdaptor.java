package filenet.vw.integrator.adaptors.pejava;

/**
 * The Component Manager's adaptor of Java components: a component descriptor names it as its adaptor class when the
 * component is a Java class (its target class) that the Component Manager runs.
 */
public class PEJavaAdaptor
{
}
