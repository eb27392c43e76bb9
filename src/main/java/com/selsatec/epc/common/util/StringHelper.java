/*
 * Tests and compares decimal number strings without converting them to double. isNaN accepts an
 * optional leading sign, digits with at most one point, an optional e/E exponent with its own sign
 * and digits, and one trailing f, F, d or D. compareNum orders two such strings first by sign,
 * then by the decimal exponent and significant digits that scientificNumber extracts. compare
 * orders digit runs that share an exponent.
 */
package com.selsatec.epc.common.util;

public class StringHelper {
	/**
	 * Returns true when s is not such a number. "1." and ".5" pass; "+" and "" fail for lack of
	 * digits; "1-2" fails at the inner sign; "1e+" fails for lack of exponent digits.
	 */
	public static boolean isNaN(String s) {

		int len = s.length();
		char ch;
		int i = 0;
		boolean period = false;
		int numberOfDigits = 0;
		int exponentPos = -1;
		loop: for (; i < len; i++) {
			ch = s.charAt(i);

			switch (ch) {
			//digits
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				numberOfDigits++;
				break;
			
			case '+':
			case '-':
				if (i > 0)
					return true; // i.e. NaN
				break;
			case '.':
				if (period) {
					return true; // i.e. NaN
				} else {
					period = true;
					break;
				}
			default:
				{
				break loop;
				}
			}
		}
		if (numberOfDigits == 0) {
			return true; // i.e. NaN
		}
		// The i < len-1 test leaves a trailing lone 'e' for the final check, which rejects it.
		if (i < len - 1 && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) { 
			i++;
			ch = s.charAt(i);
			if (ch == '+' || ch == '-') i++;
			for (; i < len; i++) {
				ch = s.charAt(i);
				if (!(ch >= '0' && ch <= '9')) {
					break;
				} else {
					exponentPos = i;
				}
			}
			if (exponentPos == -1) {
				return true; // i.e. NaN
			} else {
				// Resumes after the last exponent digit, so any leftover text is judged below.
				i = exponentPos + 1;
			}
		}
		// Only a single type suffix may remain, so "1d" passes and "1dd" does not.
		if (i >= len) {
			return false; // this is a normal number
		} else {
			if (i == len-1 && (s.charAt(i) == 'f' || s.charAt(i) == 'F' ||
					s.charAt(i) == 'd' || s.charAt(i) == 'D')) {
				return false;
			} else {
				return true;
			}
		}

	}

	/**
	 * Empty strings sort first and equal each other. A differing leading '-' decides at once.
	 * Otherwise a larger exponent means a larger magnitude, and negatives flip the result, so "-2"
	 * against "-10" gives 1. The result can be any int, not just -1, 0 or 1.
	 */
	public static int compareNum(String s1, String s2) {
		int len0 = s1.length();
		int len1 = s2.length();

		if (len0 == 0) {
			return len1 <= 0 ? 0 : -1;
		} else if (len1 == 0) {
			return 1;
		}
		int sign = s1.charAt(0) != '-' ? 1 : -1;
		int sign2 = s2.charAt(0) != '-' ? 1 : -1;
		if ((sign == -1) ^ (sign2 == -1)) {
			return sign;
		}
		int[] exponent0 = new int[2];
		int[] exponent1 = new int[2];
		char[] pre0 = scientificNumber(s1, exponent0);

		char[] pre1 = scientificNumber(s2, exponent1);
		int ex0 = exponent0[0];
		int ex1 = exponent1[0];
		int z = 0;
		if (ex0 == ex1) {
			z = compare(pre0, exponent0[1], pre1, exponent1[1]);
		} else {
			z = ex0>ex1?1:-1;
		}

		return sign * z;
	}

	/**
	 * Collects the significant digits into pre, writing the first digit's decimal exponent to
	 * exponentBuf[0] and the digit count to exponentBuf[1]. "0.05" gives "5" with exponent -2;
	 * "120" gives "12" with exponent 2; "1.20" and "1.2" both give "12" with 0.
	 */
	public static char[] scientificNumber(String s, int[] exponentBuf) {
		int iVal = -1;
		char pre[] = new char[s.length()];
		int usedPreLen = 0;
		int postPreZeros = 0;
		int prePreZeros = 0;
		int len = s.length();
		boolean period = false;
		int i = 0;
		loop: for (; i < len; i++) {
			char ch = s.charAt(i);
			switch (ch) {
			//digits
			case '0':
				// Leading zeros are only counted. Zeros after a nonzero digit are held back and
				// written only if another nonzero digit follows, so trailing zeros never reach
				// pre.
				if (usedPreLen == 0) {
					prePreZeros++;
				} else {
					postPreZeros++;
				}
				break;
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				while (postPreZeros > 0) {
					pre[usedPreLen++] = '0';
					postPreZeros--;
				}
				pre[usedPreLen++] = ch;
				break;
			case '+':
			case '-':
				if (i > 0) {
					throw new NumberFormatException(s);
				} else {
					// A leading sign sets period, so the point's index is reduced by one and iVal
					// counts digits rather than characters, as in "-1.5".
					period = true;
					break;
				}
			case '.':
				if (iVal > -1) {
					throw new NumberFormatException("multiple points");
				}
				if (period) {
					iVal = i - 1;
					break;
				} else {
					iVal = i;
					break;
				}
			default:
				{
				break loop;
				}
			}
		}
		int exponent;
		// All-zero input keeps one '0' and takes Integer.MIN_VALUE as its exponent, so a plain
		// zero ranks below nonzero magnitudes.
		if (usedPreLen == 0 && prePreZeros > 0) {
			
			pre[usedPreLen++] = '0';
			exponent = Integer.MIN_VALUE;
		} else {
			// Without a point, every digit lies before it, including held-back zeros; with a
			// point, the leading zeros are subtracted from the digits before it.
			int realPreLen = iVal > -1 ? iVal - prePreZeros :
				usedPreLen + postPreZeros;
			exponent = realPreLen - 1;
		}

		if (i < len-1 && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
			i++;
			char ch = s.charAt(i);
			int sign = 1;

			switch (ch) {
			case '+':
				sign = 1;
				i++;
				break;
			case '-':
				sign = -1;
				i++;
				break;
			default:
				break; // stay at this pos
			}
			int asExponent = 0;
			int tempPos = i;
			boolean asOverflow = false;

			for (; i < len; i++) {
				ch = s.charAt(i);
				int radix = 10;
				if (ch >= '0' && ch <= '9') { //default radix
					ch -= '0';
				} else {
					break;
				}

				int digit = (int) ch;
				asExponent *= radix;

				asExponent += digit;

				// A negative accumulator signals int overflow, so parsing of the exponent stops.
				if (asExponent < 0) {
					asOverflow = true;
					i++;
					break; // ASAP
				}
			}
			if (tempPos == i) {
				throw new NumberFormatException(s);
			}
			int maxPreDigits = Integer.MAX_VALUE - usedPreLen -
				postPreZeros;
			// Overflow or an oversized exponent replaces the computed exponent with plus or minus
			// maxPreDigits instead of adding to it.
			if (asOverflow || asExponent > maxPreDigits) {
				exponent = sign * maxPreDigits;
			} else {
				exponent += sign * asExponent;
			}
		}
		// Only one trailing f, F, d or D may follow; any other leftover text throws.
		if (i < len &&
				!(i == len-1 && (s.charAt(i) == 'f' || s.charAt(i) == 'F' ||
						s.charAt(i) == 'd' || s.charAt(i) == 'D')) ) {
			throw new NumberFormatException(s);
		}

		exponentBuf[0] = exponent;
		exponentBuf[1] = usedPreLen;
		return pre;
	}

	/**
	 * Returns the difference of the first unequal digit pair. If one run is a prefix of the other,
	 * the longer one wins, which holds because nonzero runs from scientificNumber carry no
	 * trailing zeros.
	 */
	public static int compare(char[] pre0, int len0, char[] pre1, int len1) {
		int len = Math.min(len0, len1);

		for (int i = 0; i < len; i++) {
			char c1 = pre0[i];
			char c2 = pre1[i];

			if (c1 != c2) {
				return c1 - c2;
			}
		}

		int n = len0 - len1;
		return (n == 0) ? 0 : (n > 0) ? 1 : -1;
	}
}
