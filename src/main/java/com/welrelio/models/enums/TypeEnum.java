/*
 * Gives five item types, each with a fixed integer id from getId (NEW 0 up to NONE 4). The JSON
 * names match the constant names.
 */
package com.welrelio.models.enums;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum TypeEnum {
    @Expose
    @SerializedName("NEW")
    NEW {
        @Override
        public int getId() {
            return 0;
        }
    },
    @Expose
    @SerializedName("TOP")
    TOP {
        @Override
        public int getId() {
            return 1;
        }
    },
    @Expose
    @SerializedName("CHECKBOX")
    CHECKBOX {
        @Override
        public int getId() {
            return 2;
        }
    },
    @Expose
    @SerializedName("RANGE")
    RANGE {
        @Override
        public int getId() {
            return 3;
        }
    },

    @Expose
    @SerializedName("NONE")
    NONE {
        @Override
        public int getId() {
            return 4;
        }
    };

    /**
     * Each constant supplies its own id rather than relying on ordinal(), so reordering the
     * constants does not change these values.
     */
    public abstract int getId();
}
