/*
 * Five constants naming the model kinds; none carries fields or behaviour.
 */
package org.obnotec.tools.entities;

public enum ModelType
{

    SPN, CTMC, DTMC, RBD, FT;

}
