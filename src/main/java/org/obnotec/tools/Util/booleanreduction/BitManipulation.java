/*
 * Static bit helpers: reverseBits mirrors the lowest count bits of a value and keeps the rest, and
 * countBits tests all 32 bits for ones.
 */
package org.obnotec.tools.Util.booleanreduction;

public class BitManipulation {
    
    public static int reverseBits(int value, int count) {
        
        int mask = 1 << (count-1);
        int revmask = 1;
        // Higher bits pass through unchanged; e.g. value 0b1110 with count 3 keeps 0b1000 and
        // reverses 110 into 011, giving 0b1011.
        int retval = value & (~(int)((1L << count) - 1));
        
        for(int i = 0; i < count; i++)  {
            if((value & mask) != 0) {
                retval |= revmask;
            }
            
            mask >>>= 1;
            revmask <<= 1;
            
        }
        
        return retval;
        
    }
    
    public static int countBits(int value) {
        
        int count = 0;
        
        for(int i = 0; i < 32; i++) {
            if(0 != (value & (1<<i))) {
                count++;
            }
        }
        
        return count;
        
    }
    
}
