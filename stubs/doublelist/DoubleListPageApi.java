// Stand-in for the personal-info list plug-in API (Darts key): opens the page of the personal
// information collected and shared ("double list").
package doublelist;

public interface DoubleListPageApi {
    void openDoubleListPage();
}
