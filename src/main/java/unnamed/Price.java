/*
 * Holds a named price with an enabled flag and a validity window; the amount defaults to zero and
 * both times default to -1 until set.
 */
package unnamed;

import android.text.TextUtils;

import java.math.BigDecimal;

public final class Price {
    
    private String name;
    private boolean enabled;
    private BigDecimal price;
    private long startTime;
    private long endTime;

    public Price()
    {
        this.name = null;
        this.price = BigDecimal.ZERO;
        this.startTime = -1L;
        this.endTime = -1L;
    }

    public final BigDecimal getPrice() {
        return this.price;
    }
    
    public final void setStartTime(final long startTime) {
        this.startTime = startTime;
    }
    
    public final void setName(final String name) {
        this.name = name;
    }
    
    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    
    public final long getStartTime() {
        return this.startTime;
    }
    
    public final void setEndTime(final long endTime) {
        this.endTime = endTime;
    }
    
    /**
     * Null or empty text gives zero; otherwise the text is parsed exactly, so "12.50" keeps scale
     * 2 and malformed text throws NumberFormatException.
     */
    public final void setPrice(final String s) {
        BigDecimal price;
        if (TextUtils.isEmpty(s)) {
            price = BigDecimal.ZERO;
        }
        else {
            price = new BigDecimal(s);
        }
        this.price = price;
    }
    
    public final boolean isEnabled() {
        return this.enabled;
    }

}
