/*
 * A generic matrix that can return its inverse as this type.
 */
package org.obnotec.tools.dtmc.numeric;

import org.obnotec.tools.ctmc.numeric.GenericMatrix;

public interface DTMCGenericMatrix<M> extends GenericMatrix {

	DTMCGenericMatrix inverseMatrix();
}
