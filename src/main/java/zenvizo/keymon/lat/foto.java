package zenvizo.keymon.lat;

// The static module foto: only its type is named (a module field nobody uses).
public class foto {
}
