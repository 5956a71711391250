/*
 * Formats amounts held as whole minor units into currency text. The constructor reads the grouping
 * and decimal separators, the digit count, the symbol, the spacing flag and the symbol position
 * from a CurrencyInfo. It configures a DecimalFormat and builds a String.format pattern around it.
 * format divides the amount by 10 to the digit count and fills the pattern.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.CurrencyInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class PriceFormatter {
   private DecimalFormat formatter;
   private String pattern;
   private double divisor;

   public PriceFormatter(CurrencyInfo info) {
      String groupingSeparator = info.getFormatPattern();
      String decimalSeparator = info.getExchangeRateNote();
      int decimalDigits = info.getDecimalDigits();
      String symbol = info.getSymbol();
      long spaceFlag = info.getValidFrom();
      long symbolPosition = info.getExpiresAt();
      if(groupingSeparator == null) {
         groupingSeparator = "";
      }

      if(decimalSeparator == null) {
         decimalSeparator = "";
      }

      DecimalFormat format = new DecimalFormat();
      DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
      // Only the first character of each separator is used; an empty grouping value falls back to
      // a space.
      if(groupingSeparator.length() > 0) {
         symbols.setGroupingSeparator(groupingSeparator.charAt(0));
         format.setGroupingSize(3);
      } else {
         symbols.setGroupingSeparator(' ');
         format.setGroupingSize(3);
      }

      // Fraction digits need both a decimal separator and a positive digit count. With an empty
      // separator and 2 digits, 12345 still divides to 123.45 but prints as 123.
      if(decimalSeparator.length() > 0 && decimalDigits > 0) {
         format.setMinimumFractionDigits(decimalDigits);
         format.setMaximumFractionDigits(decimalDigits);
         symbols.setDecimalSeparator(decimalSeparator.charAt(0));
      } else {
         format.setMinimumFractionDigits(0);
         format.setMaximumFractionDigits(0);
      }

      format.setDecimalFormatSymbols(symbols);
      String space = "";
      if(spaceFlag == 1L) {
         space = " ";
      }

      // Symbol goes before the amount when the position is 0, after it otherwise
      StringBuilder builder = new StringBuilder();
      if(symbolPosition == 0L) {
         builder.append(symbol).append(space).append("%s");
      } else {
         builder.append("%s").append(space).append(symbol);
      }

      this.pattern = builder.toString();
      this.formatter = format;
      // With 2 digits the divisor is 100, so 123456 becomes 1234.56. With grouping ",", decimal
      // ".", position 0, symbol "$" and no space flag, format returns "$1,234.56".
      this.divisor = (double)((long)Math.pow(10.0D, (double)decimalDigits));
   }

   public final String format(long amount) {
      String result;
      // DecimalFormat is not thread-safe, so calls lock on the shared formatter.
      synchronized(this.formatter) {
         result = String.format(this.pattern, new Object[]{this.formatter.format((double)amount / this.divisor)});
      }

      return result;
   }

   public final String formatSigned(long amount) {
      // With the setup above, -500 becomes "($5.00)". Long.MIN_VALUE stays negative under
      // Math.abs.
      if(amount < 0L) {
         StringBuilder builder = new StringBuilder("(");
         amount = Math.abs(amount);
         return builder.append(this.format(amount)).append(")").toString();
      } else {
         return this.format(amount);
      }
   }
}
