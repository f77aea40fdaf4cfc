/* Stand-in for the on-device vision text block: its components are its lines. */
package com.google.android.gms.vision.text;

import java.util.ArrayList;
import java.util.List;

public class TextBlock {
    private final List<Text> components = new ArrayList<>();

    TextBlock(String value) {
        for (String line : value.split("\n")) {
            components.add(() -> line);
        }
    }

    public List<Text> getComponents() {
        return components;
    }
}
