/*
 * Splits each editor line into highlighted tokens for an RSyntaxTextArea: getTokenList walks the
 * characters through a state machine held in currentTokenType and currentTokenStart, closing
 * tokens at boundaries and passing each to addToken. addToken checks identifier tokens against the
 * keyword map from getWordsToHighlight, which the AbstractTokenMaker base class stores in
 * wordsToHighlight, and retypes matches as reserved words. Spaces, tabs and ( ) , ; { } = form
 * whitespace tokens, leading digits form integers, double quotes delimit strings, and other text
 * forms identifiers.
 */
package org.obnotec.tools.parser.gui;

import javax.swing.text.Segment;

import org.fife.ui.rsyntaxtextarea.AbstractTokenMaker;
import org.fife.ui.rsyntaxtextarea.RSyntaxUtilities;
import org.fife.ui.rsyntaxtextarea.Token;
import org.fife.ui.rsyntaxtextarea.TokenMap;
import org.obnotec.tools.parser.model.ExecutionRuntime;

public class CustomTokenMaker extends AbstractTokenMaker{

    /**
     * The base class calls this to fill wordsToHighlight; every word maps to RESERVED_WORD and
     * lookup is by exact, case-sensitive text, so "state" is highlighted but "State" is not.
     */
    @Override
    public TokenMap getWordsToHighlight() {
        TokenMap tokenMap = new TokenMap();
        String[] list = {"state","transition","rate","markov","CTMC","up",
                         "RBD","block","hierarchy","series","parallel", "koon", "top", "model",
                         "MTTF","MTTR",
                         "main","print","println","for","in",
                         "out","metric","solve","solve_rm","value",
                         "SPN","SubNet","place",
                         "rewardMeasure","timedTransition","immediateTransition",
                         "substitutionTransition","tokens","subnet","inputs",
                         "outputs","delay","inhibitors","weight","priority",
                         "enablingFunction","serverType","set",
                         "DRBD", "component", "components", 
                             "dependency", "redundancy", "arc","EFM","reward","OPN","DTMC","guardExpression"};
        for(String keyword : list) tokenMap.put(keyword,Token.RESERVED_WORD);
        new ExecutionRuntime();
        return tokenMap;
    }

    @Override
    public void addToken(Segment segment, int start, int end, int tokenType, int startOffset){
        // This assumes all keywords, etc. were parsed as "identifiers."
        if (tokenType==Token.IDENTIFIER) {
            // Looks up the inclusive range start..end; -1 means not a keyword, so the type stays
            // IDENTIFIER.
            int value = wordsToHighlight.get(segment, start, end);
            if (value != -1) {
                tokenType = value;
            }
        }
        super.addToken(segment, start, end, tokenType, startOffset);
    }

    /**
     * Index in the segment's array where the token being built began; a field so every case of the
     * scan updates the same value.
     */
    private int currentTokenStart;
    /**
     * Type of the token being built, which selects the outer switch case; Token.NULL means no
     * token is open and the next character starts one.
     */
    private int currentTokenType;

    @Override
    public Token getTokenList(Segment text, int initialTokenType, int startOffset) {

        resetTokenList();

        char[] array = text.array;
        int offset = text.offset;
        int count = text.count;
        int end = offset + count;
        // Example: a segment whose array offset is 40, starting at document offset 1000, gives
        // newStartOffset 960, so a token beginning at array index 45 is placed at document offset
        // 1005.
        int newStartOffset = startOffset - offset;

        // Token starting offsets are always of the form:
        // 'startOffset + (currentTokenStart-offset)', but since startOffset and
        // offset are constant, tokens' starting positions become:
        // 'newStartOffset + currentTokenStart'.
        currentTokenStart = offset;
        // Starting in the type the previous line ended with lets a string opened there keep being
        // lexed as a string from the first character.
        currentTokenType  = initialTokenType;

        for (int i=offset; i<end; i++) {

            char c = array[i];

            switch (currentTokenType) {

                // The character only chooses the new token's type here; it is emitted later as
                // that token's first character, since currentTokenStart now points at it.
                case Token.NULL:

                    currentTokenStart = i;  // Starting a new token here.

                    switch (c) {

                        case ' ':
                        case '\t':
                            currentTokenType = Token.WHITESPACE;
                            break;

                        case '"':
                            currentTokenType = Token.LITERAL_STRING_DOUBLE_QUOTE;
                            break;

                        // Separators take the whitespace type, so they are never highlighted and
                        // runs of spaces and separators merge into one token.
                        case '(': case ')':
                        case ',': case ';':
                        case '{': case '}':
                        case '=':
                            currentTokenType = Token.WHITESPACE;
                            break;

                        default:
                        {
                            if (RSyntaxUtilities.isDigit(c)) {
                                currentTokenType = Token.LITERAL_NUMBER_DECIMAL_INT;
                                break;
                            } else if (RSyntaxUtilities.isLetter(c) || c=='/' || c=='_') {
                                currentTokenType = Token.IDENTIFIER;
                                break;
                            }

                            currentTokenType = Token.IDENTIFIER;
                            break;
                        }

                    } // End of switch (c).

                    break;

                // No branch of this scan sets COMMENT_EOL, so this runs only when initialTokenType
                // is COMMENT_EOL; moving i to the last index ends the loop after one token, and
                // the closing switch then adds the null token.
                case Token.COMMENT_EOL:
                    // The rest of the line belongs to this token.
                    i = end - 1;
                    addToken(text, currentTokenStart,i, currentTokenType, newStartOffset+currentTokenStart);
                    currentTokenType = Token.NULL;
                    break;

                case Token.LITERAL_NUMBER_DECIMAL_INT:

                    switch (c) {

                        case ' ':
                        case '\t':

                            // End indexes are inclusive, so i-1 ends the number just before the
                            // space; in "12 x" the space at 2 emits the number 0..1 and opens
                            // whitespace at 2.
                            addToken(text, currentTokenStart,i-1, Token.LITERAL_NUMBER_DECIMAL_INT, newStartOffset+currentTokenStart);
                            currentTokenStart = i;
                            currentTokenType = Token.WHITESPACE;
                            break;

                        case '(': case ')':
                        case ',': case ';':
                        case '{': case '}':
                        case '=':
                            addToken(text, currentTokenStart,i-1, Token.LITERAL_NUMBER_DECIMAL_INT, newStartOffset+currentTokenStart);
                            currentTokenStart = i;
                            currentTokenType = Token.WHITESPACE;
                            break;

                        case '"':
                            addToken(text, currentTokenStart,i-1, Token.LITERAL_NUMBER_DECIMAL_INT, newStartOffset+currentTokenStart);
                            currentTokenStart = i;
                            currentTokenType = Token.LITERAL_STRING_DOUBLE_QUOTE;
                            break;

                        default:
                        {
                            // Still a digit? Keep lexing int.
                            if (RSyntaxUtilities.isDigit(c)) {
                                break;
                            }

                            // End the number and lex this character again as a new token.
                            addToken(text, currentTokenStart,i-1, Token.LITERAL_NUMBER_DECIMAL_INT, newStartOffset+currentTokenStart);

                            // Stepping back and resetting to NULL makes the next iteration read
                            // this character again; in "3x" the number "3" is emitted, then 'x'
                            // opens an identifier.
                            i--;
                            currentTokenType = Token.NULL;
                            break;
                        }

                    } // End of switch (c).

                    break;

                case Token.WHITESPACE:

                    switch (c) {

                        case ' ':
                        case '\t':
                            break;	// Still whitespace.

                        case '"':
                            addToken(text, currentTokenStart,i-1, Token.WHITESPACE, newStartOffset+currentTokenStart);
                            currentTokenStart = i;
                            currentTokenType = Token.LITERAL_STRING_DOUBLE_QUOTE;
                            break;

                        case '(': case ')':
                        case ',': case ';':
                        case '{': case '}':
                        case '=':
                            break;	// Separators are grouped with whitespace.

                        default: // Add the whitespace token and start anew.

                            // Any other character flushes the pending whitespace-and-separator
                            // run, ending at i-1, and opens a new token at i.
                            addToken(text, currentTokenStart,i-1, Token.WHITESPACE, newStartOffset+currentTokenStart);
                            currentTokenStart = i;

                            if (RSyntaxUtilities.isDigit(c)) {
                                currentTokenType = Token.LITERAL_NUMBER_DECIMAL_INT;
                                break;
                            } else if (RSyntaxUtilities.isLetter(c) || c=='/' || c=='_') {
                                currentTokenType = Token.IDENTIFIER;
                                break;
                            }

                            // Anything not currently handled - mark as identifier
                            currentTokenType = Token.IDENTIFIER;
                            break;

                    } // End of switch (c).

                    break;

                case Token.LITERAL_STRING_DOUBLE_QUOTE:

                    if (c=='"') {
                        // The closing quote at i is included in the string token; NULL lets the
                        // next character start a new token.
                        addToken(text, currentTokenStart,i, Token.LITERAL_STRING_DOUBLE_QUOTE, newStartOffset+currentTokenStart);
                        currentTokenType = Token.NULL;
                    }
                    break;

                // Also the fallback for any other type, including one passed in as
                // initialTokenType.
                case Token.IDENTIFIER:
                default:

                    switch (c) {

                        case ' ':
                        case '\t':
                            // Emitted as IDENTIFIER; addToken turns it into RESERVED_WORD if it is
                            // a keyword, so in "state x" the word "state" is highlighted.
                            addToken(text, currentTokenStart,i-1, Token.IDENTIFIER, newStartOffset+currentTokenStart);
                            currentTokenType = Token.WHITESPACE;
                            currentTokenStart = i;
                            break;

                        case '(': case ')':
                        case ',': case ';':
                        case '{': case '}':
                        case '=':
                            addToken(text, currentTokenStart,i-1, Token.IDENTIFIER, newStartOffset+currentTokenStart);
                            currentTokenStart = i;
                            currentTokenType = Token.WHITESPACE;
                            break;

                        case '"':
                            addToken(text, currentTokenStart,i-1, Token.IDENTIFIER, newStartOffset+currentTokenStart);
                            currentTokenStart = i;
                            currentTokenType = Token.LITERAL_STRING_DOUBLE_QUOTE;
                            break;

                        // Digits and symbols such as '.' extend the identifier, so "x1" or "a.b"
                        // stays one token.
                        default:
                            // Any other character stays part of the identifier.
                            break;

                    } // End of switch (c).

                    break;

            } // End of switch (currentTokenType).

        } // End of for (int i=offset; i<end; i++).

        // Deal with the (possibly there) last token.
        switch (currentTokenType) {

            // Line ended with no open token, for example a string closed on its last character.
            case Token.NULL:
                addNullToken();
                break;
            // An unterminated string continues on the next line, so no
            // null token is added after it.
            case Token.LITERAL_STRING_DOUBLE_QUOTE:
                addToken(text, currentTokenStart,end-1, currentTokenType, newStartOffset+currentTokenStart);
                break;
            default: // Current token happens to be type of last char in line.
                // end-1 is the inclusive last index; the null token after it makes the next line
                // start with no open token.
                addToken(text, currentTokenStart,end-1, currentTokenType, newStartOffset+currentTokenStart);
                addNullToken();

        }

        // Return the first token in the list
        return firstToken;

    }


    @Override
    public boolean getCurlyBracesDenoteCodeBlocks(int languageIndex) {
        // Returns true for any language index, telling the text area that { and } open and close
        // code blocks.
        return true;
    }


}
