// Stand-in for EasyCompressor's Strategies (the API before 1.3.9): hands out the compression strategies.
package me.shouheng.compress.strategy;

public class Strategies {

    public static Luban luban() {
        return new Luban();
    }
}
