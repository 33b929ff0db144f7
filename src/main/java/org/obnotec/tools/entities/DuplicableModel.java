package org.obnotec.tools.entities;

public interface DuplicableModel
{
    // marker for duplicable models.
}
