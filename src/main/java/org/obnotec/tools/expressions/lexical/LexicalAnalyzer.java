/*
 * Turns a character stream into CUP symbols for a metric-expression grammar, one token per
 * next_token call. A one-character lookahead buffer lets the scanner inspect a character with peek
 * and consume it with read. Each token loop therefore stops on the first character that does not
 * belong to the token and leaves it for the next call. Numbers carry a Double value, words and
 * quoted text carry a String, and operators and brackets carry no value.
 */
package org.obnotec.tools.expressions.lexical;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;

/**
 * Scanner of CTMC metric expressions such as "P{s0} + 2 * R{"s1"}": numbers (Double), names and
 * quoted state names (String), R and P, + - * / %, ( ) and { }.
 */
public class LexicalAnalyzer implements Scanner
{
    private final Reader in;
    /**
     * The value -2 marks an empty buffer, because read() returns -1 at end of input and 0..65535
     * for characters, so it can never clash with either.
     */
    private int next = -2;

    public LexicalAnalyzer(Reader in)
    {
        this.in = in;
    }

    public LexicalAnalyzer(InputStream in)
    {
        this(new InputStreamReader(in));
    }

    private int peek() throws IOException
    {
        if (next == -2)
            next = in.read();
        return next;
    }

    private int read() throws IOException
    {
        int c = peek();
        next = -2;
        return c;
    }

    @Override
    public Symbol next_token() throws Exception
    {
        while (peek() != -1 && Character.isWhitespace(peek()))
            read();
        int c = peek();
        if (c == -1)
            return new Symbol(sym.EOF);
        if (Character.isDigit(c) || c == '.')
        {
            StringBuilder sb = new StringBuilder();
            while (peek() != -1 && (Character.isDigit(peek()) || peek() == '.'))
                sb.append((char) read());
            // An exponent is taken only right after the digits, with one optional sign. For
            // example, "1.5e-3" yields 0.0015.
            if (peek() == 'e' || peek() == 'E')
            {
                sb.append((char) read());
                if (peek() == '-' || peek() == '+')
                    sb.append((char) read());
                while (peek() != -1 && Character.isDigit(peek()))
                    sb.append((char) read());
            }
            return new Symbol(sym.NUMBER_LITERAL, Double.valueOf(sb.toString()));
        }
        if (Character.isLetter(c) || c == '_')
        {
            StringBuilder sb = new StringBuilder();
            while (peek() != -1 && (Character.isLetterOrDigit(peek()) || peek() == '_'))
                sb.append((char) read());
            String w = sb.toString();
            // Only the exact words R and P become keyword tokens; "Rate" or "p" stay identifiers.
            if (w.equals("R"))
                return new Symbol(sym.R, w);
            if (w.equals("P"))
                return new Symbol(sym.P, w);
            return new Symbol(sym.IDENTIFIER, w);
        }
        // The one-character token is consumed here, before the switch, so every case below and the
        // default advance the input.
        read();
        switch (c)
        {
        case '"':
        {
            StringBuilder sb = new StringBuilder();
            // Collects everything up to the next quote, with no escape handling. The read after
            // the loop consumes the closing quote, so neither quote is part of the value.
            while (peek() != -1 && peek() != '"')
                sb.append((char) read());
            read();
            return new Symbol(sym.STRING_LITERAL, sb.toString());
        }
        case '+': return new Symbol(sym.PLUS);
        case '-': return new Symbol(sym.MINUS);
        case '*': return new Symbol(sym.TIMES);
        case '/': return new Symbol(sym.DIV);
        case '%': return new Symbol(sym.MOD);
        case '(': return new Symbol(sym.LRB);
        case ')': return new Symbol(sym.RRB);
        case '{': return new Symbol(sym.OPEN_CRBKT);
        case '}': return new Symbol(sym.CLOSE_CRBKT);
        default: return new Symbol(sym.error, String.valueOf((char) c));
        }
    }
}
