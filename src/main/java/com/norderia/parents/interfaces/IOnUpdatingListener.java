/*
 * Callbacks for an update's progress, its finished file or its failure.
 */
package com.norderia.parents.interfaces;

import java.io.File;

public interface IOnUpdatingListener {
    void onUpdateProgressChange(long process, long total, int percent);

    void onUpdateDone(File file);

    void onUpdateFailed(String txt);
}
