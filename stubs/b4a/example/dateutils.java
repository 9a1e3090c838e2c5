// Stand-in for B4A's DateUtils code module (b4a.example.dateutils). The app declares fields of
// this type but never calls it, so it is an empty type.
package b4a.example;

public class dateutils {
}
