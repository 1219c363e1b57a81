// Stand-in for the RI extensions' crash-recovery callback (CrashSaviourListener): told to re-read the game's feature flags.
package com.taltavik.riextensions.admanager.implementations;

public interface CrashSaviourListener {
    void refreshFeatureFlags();
}
