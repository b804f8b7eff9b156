/*
 * Returns a random integer in a closed range by redrawing 7-bit values, 0 to 127, from Random
 * until one lands inside it.
 */
import java.util.Random;

public class RandomGenerator extends Random 
{
    public RandomGenerator() 
    {
    	System.out.println("in RandomNum Form");

    }

    public int nextInRange(int minimum, int maximum) 
    {
        int num = super.next(7);
   while (!((num >= minimum) && (num <= maximum))) 
    {
         num = super.next(7);

    }

    return num;

    }

}
