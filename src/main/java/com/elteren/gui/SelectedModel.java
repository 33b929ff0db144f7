package com.elteren.gui;

/**
 * The kind of model whose tab is selected in the main window.
 */
public enum SelectedModel {
    PETRI_NET, CTMC, RBD, EFM
}
