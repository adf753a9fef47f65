package com.renvifen.training;

public final class Manifest {
    public static final class permission {
        /**
         * Holds the full permission name, prefixed with the package name com.renvifen.training.
         */
        public static final String C2D_MESSAGE="com.renvifen.training.permission.C2D_MESSAGE";
    }
}
