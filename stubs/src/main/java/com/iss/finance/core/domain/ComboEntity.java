// Stand-in for the maker's framework: com.iss.finance.core.domain.ComboEntity (a text/value pair for drop-downs).
package com.iss.finance.core.domain;

import java.io.Serializable;

public class ComboEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String text;

    private String value;

    public ComboEntity() {
    }

    public ComboEntity(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
