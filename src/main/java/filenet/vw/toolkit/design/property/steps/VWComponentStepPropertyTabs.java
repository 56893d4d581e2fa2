package filenet.vw.toolkit.design.property.steps;

/**
 * The tabs of a component step (a system step of execute instructions): a system step's; its General tab, the
 * operations it runs, is the m_generalTab a subclass sets.
 */
public class VWComponentStepPropertyTabs extends VWSystemStepPropertyTabs
{
}
