/*
 * Answers four yes/no questions about an IVR script: view properties, view contents, edit and
 * remove. AllPermissionsGranted answers yes to all four.
 */
package com.syratec.cc.ui.ivr;

public interface IvrPermissionsViewModel {
    boolean canPropertiesBeViewed();
    boolean canContentsBeViewed();
    boolean canBeEdited();
    boolean canBeRemoved();
    
    class AllPermissionsGranted implements IvrPermissionsViewModel {
        @Override
        public boolean canPropertiesBeViewed() {
            return true;
        }

        @Override
        public boolean canContentsBeViewed() {
            return true;
        }

        @Override
        public boolean canBeEdited() {
            return true;
        }

        @Override
        public boolean canBeRemoved() {
            return true;
        }
    }
}
