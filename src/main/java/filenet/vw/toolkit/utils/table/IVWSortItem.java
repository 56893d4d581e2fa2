package filenet.vw.toolkit.utils.table;

/**
 * An item the toolkit's sorters order by its name.
 */
public interface IVWSortItem
{
    String getName();
}
