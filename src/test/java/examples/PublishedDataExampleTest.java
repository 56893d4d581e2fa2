/*
 * Drives PublishedDataExample through numbered dispatch calls. Method 1 opens a named data set
 * with a page size, method 2 fetches the following page by the handle in page[0], and method 0
 * deletes it. An unknown method number or an argument type other than byte[] or String must come
 * back as UnmarshalException.
 */
package examples;

import static org.junit.Assert.*;

import java.rmi.UnmarshalException;

import org.junit.Test;

public class PublishedDataExampleTest
{
    @Test
    public void publishedDataIsPagedThroughTheSkeletonAndDeleted() throws Exception
    {
        PublishedDataExample.publish("Test-1");
        Object[] page = PublishedDataExample.page(PublishedDataExample.dispatch(1, "Test-1", 4));
        int rows = 0;
        // Paging ends at the first empty page; at 4 rows per page the 12 rows take three full
        // pages, then one empty page.
        for (; ((String[][]) page[1]).length > 0; page = PublishedDataExample.page(PublishedDataExample.dispatch(2, page[0], 4)))
            rows += ((String[][]) page[1]).length;
        assertEquals("3 steps, 4 hours", 12, rows);
        PublishedDataExample.dispatch(0, page[0]);
        // Once the set is deleted, opening the same name yields null instead of a page.
        assertNull(PublishedDataExample.dispatch(1, "Test-1", 4));
        try
        {
            PublishedDataExample.dispatch(3, page[0]);
            fail();
        }
        catch (UnmarshalException e)
        {
            assertEquals("invalid method number", e.getMessage());
        }
        try
        {
            PublishedDataExample.dispatch(1, new StringBuilder("Test-1"), 4);
            fail("only byte[] and String arguments pass the skeleton's filter");
        }
        catch (UnmarshalException e)
        {
            // A rejected argument type is reported with a cause attached, unlike the bad method
            // number, which is checked by its message.
            assertNotNull(e.getCause());
        }
    }
}
