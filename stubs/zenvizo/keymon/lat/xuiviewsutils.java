// Stand-in for the B4X library module XUIViewsUtils (XUI Views, compiled into the app's package by
// B4A): only its type is named (a module field nobody uses).
package zenvizo.keymon.lat;

public class xuiviewsutils {
}
