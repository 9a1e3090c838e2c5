package zenvizo.keymon.lat;

// The static module newinst2: only its type is named (a module field nobody uses).
public class newinst2 {
}
