/*
 * Plain record for one list row: its title text, a drawable resource id and a "#RRGGBB"-style
 * color string.
 */
package mssqlserver.weare.com.mssqlserverconcepts;

public class NoteItem {

    public String title;
    public int imageRes;
    public String color;

    public NoteItem(String title, int imageRes,String color) {

        this.title = title;
        this.imageRes = imageRes;
        this.color=color;
    }
}
