package org.obnotec.tools.expressions.lexical;

import java.util.Stack;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.SymbolFactory;
import java_cup.runtime.lr_parser;

public class parser extends lr_parser {

    /** Default constructor. */
    public parser() {
        super();
    }

    /** Constructor which sets the default scanner. */
    public parser(Scanner s) {
        super(s);
    }

    /** Constructor which sets the default scanner and symbol factory. */
    public parser(Scanner s, SymbolFactory sf) {
        super(s, sf);
    }

    /** Production table, in string-compressed form. */
    protected static final short[][] _production_table = unpackFromStrings(new String[]{""});

    /** Access to production table. */
    public short[][] production_table() { return _production_table; }

    /** Parse-action table, in string-compressed form. */
    protected static final short[][] _action_table = unpackFromStrings(new String[]{""});

    /** Access to parse-action table. */
    public short[][] action_table() { return _action_table; }

    /** Reduce-goto table, in string-compressed form. */
    protected static final short[][] _reduce_table = unpackFromStrings(new String[]{""});

    /** Access to reduce-goto table. */
    public short[][] reduce_table() { return _reduce_table; }

    /** Instance of the action encapsulation class. */
    protected CUP$parser$actions action_obj;

    /** Action encapsulation object initialization. */
    protected void init_actions()
    {
        action_obj = new CUP$parser$actions(this);
    }

    /** Invoke a user-supplied parse action. */
    public Symbol do_action(
        int                  act_num,
        lr_parser            parser,
        Stack                stack,
        int                  top)
        throws Exception
    {
        // Delegate to the generated action code.
        return action_obj.CUP$parser$do_action(act_num, parser, stack, top);
    }

    /** Indicates start state. */
    public int start_state() { return 0; }

    /** Indicates start production. */
    public int start_production() { return 0; }

    /** <code>EOF</code> Symbol index. */
    public int EOF_sym() { return 0; }

    /** <code>error</code> Symbol index. */
    public int error_sym() { return 1; }

}
