/*
 * Evaluates arithmetic strings using +, -, *, / and parentheses to a double, and fills %N
 * placeholders in a string with parameter values. compute scans the text left to right and gathers
 * runs of operand characters into tokens. Operand tokens go on one stack and operators on another.
 * Two priority tables decide whether an arriving operator is pushed or makes computeValue apply
 * the stacked operator to the top two operands. Intermediate results are stored as strings and
 * parsed again on each use.
 */
package com.selsatec.epc.common.util;

import java.util.Stack;

public class FormulaHelper {
	/**
	 * Holds the binary operators plus the '#' end marker; isOperator adds the two parentheses to
	 * this set when it classifies characters.
	 */
	public static final String OPRAND_SYMBLE = "+-*/#";

	public static double compute(String expression) throws Exception {
		try {
			// Both raw stacks hold Strings: OPPStack holds operator symbols, and valueStack holds
			// operand tokens and formatted intermediate results.
			Stack OPPStack = new Stack();
			Stack valueStack = new Stack();
			// '#' marks the end of the expression
			String exp = expression + '#';
			int expLength = exp.length();
			// This bottom '#' pairs with the appended terminator: when the trailing '#' meets it,
			// both priorities are 0 and evaluation ends.
			OPPStack.push("#");

			String tmpOP = "#";
			for (int i = 0; i < expLength; i++) {
				String currentChar = exp.substring(i, i + 1);
				int j = 0;
				String currentTemp = "";
				// Reads a run of operand characters as one token; a '-' at the start of the
				// expression, after an operator or '(', or after a number's exponent mark is
				// glued to the operand, so "3*-2" yields the token "-2" and "1E-5" stays one.
				while (j + i < expLength
						&& isOperator(currentChar, ((i + j + 1) >= expLength
								|| !isUnaryPosition(exp, i + j)) ? ""
								: (exp.substring(i + j + 1, i + j + 2)))) {

					currentTemp = currentTemp + currentChar;
					currentChar = exp.substring(i + j + 1, i + j + 2);
					j++;
				}
				if (!currentTemp.equals(""))
					currentChar = currentTemp;

				// Moves i onto the token's last character, so the loop increment lands on the
				// operator that stopped the scan.
				if (j > 0)
					i = i + j - 1;
				// Spaces are not in the operator set, so they are gathered into operand tokens and
				// stripped here; a token made only of spaces is skipped.
				currentChar = currentChar.trim();
				if (!currentChar.equals("")) {
					if (isOperator(currentChar, "")) 
						valueStack.push(currentChar);
					else {
						// The top is popped before the comparison. In the equal case, which arises
						// only for '(' meeting ')' or '#' meeting '#', nothing is pushed back, so
						// the pair is discarded.
						tmpOP = OPPStack.pop().toString();
						int oppStackOPP;
						int currentOPP;
						oppStackOPP = getOprandPriorityIn(tmpOP);
						currentOPP = getOprandPriorityOut(currentChar);
						// Each operator ranks higher on the stack than when arriving, which makes
						// equal operators left-associative: in "8-3-2" the second '-' (out 2)
						// meets the stacked '-' (in 4), so 8-3 is reduced first and the result is
						// 3.
						if (oppStackOPP < currentOPP) {
							OPPStack.push(tmpOP);
							OPPStack.push(currentChar);
						} else if (oppStackOPP > currentOPP) {

							// The right operand is popped first because it was pushed last.
							String rightValue = valueStack.pop().toString();
							String leftValue = valueStack.pop().toString();
							double tmpValue = computeValue(leftValue, tmpOP,
									rightValue);
							valueStack.push(String.valueOf(tmpValue));
							// Stays on the same operator so it is compared with the new top: in
							// "2+3*4" the final '#' reduces 3*4 to 12.0, then 2+12.0 to 14.0, then
							// meets the bottom '#'.
							i--;
						} else
							continue;
					}
				}
			}

			double returnValue = Double.parseDouble((String) valueStack.pop());
			SimpleLogger.debug("compute result: " + returnValue);
			return returnValue;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Stack underflow, unparsable operands and unknown symbols all end here; the new
			// exception carries only the expression text, not the cause.
			throw new Exception("表达式" + expression + "格式非法!");
		}
	}

	/**
	 * Priority of an operator arriving from the input. '(' is highest, so it is always pushed; ')'
	 * is lowest, so it reduces everything down to its '('.
	 */
	private static int getOprandPriorityOut(String currentChar) throws Exception {
		if (currentChar.equals("+"))
			return 1;
		else if (currentChar.equals("-"))
			return 2;
		else if (currentChar.equals("*"))
			return 5;
		else if (currentChar.equals("/"))
			return 6;
		else if (currentChar.equals("#"))
			return 0;
		else if (currentChar.equals("("))
			return 100;
		else if (currentChar.equals(")"))
			return -100;
		else
			throw new Exception("运算符" + currentChar + "非法!");

	}

	/**
	 * Priority of an operator on the stack. '(' is lowest, so any following operator is pushed
	 * above it, and it equals an arriving ')' so the two cancel.
	 */
	private static int getOprandPriorityIn(String currentChar) throws Exception {
		if (currentChar.equals("+"))
			return 3;
		else if (currentChar.equals("-"))
			return 4;
		else if (currentChar.equals("*"))
			return 8;
		else if (currentChar.equals("/"))
			return 9;
		else if (currentChar.equals("("))
			return -100;
		else if (currentChar.equals(")"))
			return 100;
		else if (currentChar.equals("#"))
			return 0;
		else
			throw new Exception("运算符" + currentChar + "非法！");

	}

	private static boolean isOperator(String str, String nextChar) {
		String op = getOprandSymble() + "()";
		if ((nextChar.equals("") || nextChar.equals(" "))) {

		} else if (str.equals("-") && isOperator(nextChar, ""))
			return true;
		return op.indexOf(str) == -1;
	}

	/**
	 * True when only blanks precede pos, when the last non-blank character is an operator or '(',
	 * or when the text ends in a digit or '.' followed by e/E.
	 */
	private static boolean isUnaryPosition(String exp, int pos) {
		String prev = exp.substring(0, pos).trim();
		return prev.equals("")
				|| "+-*/(".indexOf(prev.charAt(prev.length() - 1)) >= 0
				|| prev.matches(".*[0-9.][eE]");
	}

	private static boolean isOperand(String str) {
		String op = getOprandSymble();
		return op.indexOf(str) >= 0;
	}

	/**
	 * Parses both sides with Double.valueOf, so results such as "14.0" or "1.0E10" read back.
	 * Division by zero follows double arithmetic and yields Infinity or NaN rather than throwing.
	 */
	public static double computeValue(String leftValue, String operation,
			String rightValue) throws Exception {
		double valueL;
		double valueR;
		try {
			valueL = Double.valueOf(leftValue);
			valueR = Double.valueOf(rightValue);
		} catch (Exception ex) {
			throw new Exception("值" + leftValue + "或" + rightValue + "在进行"
					+ operation + "运算时非法！");
		}
		if (operation.equals("+"))
			return valueL + valueR;
		if (operation.equals("-"))
			return valueL - valueR;
		if (operation.equals("*"))
			return valueL * valueR;
		if (operation.equals("/"))
			return valueL / valueR;
		throw new Exception("运算符" + operation + "非法！");
	}

	private static String getOprandSymble() {
		return OPRAND_SYMBLE;
	}

	/**
	 * Replaces each '%' plus digits with the parameter at that index: {"5","x"} with "%0*%1"
	 * becomes "5*x". A '%' with no digits after it makes Integer.parseInt fail on the empty
	 * string, and an index beyond the array throws.
	 */
	public static String parsePlaceholderToExpression(String[] parameters,
			String sql) throws Exception {
		SimpleLogger.debug("before parse: "+sql);
		int from = 0;
		while (sql.indexOf("%", from) != -1) {
			int pos = sql.indexOf("%", from);
			int start = pos;
			pos++;
			String strIndex = "";
			while (pos < sql.length() && CommonUtils.isNumber(sql.charAt(pos))) {
				strIndex += sql.charAt(pos);
				pos++;
			}
			int index = Integer.parseInt(strIndex);
			// The placeholder is replaced literally and scanning resumes after the inserted
			// parameter, so its content is never interpreted.
			sql = sql.substring(0, start) + parameters[index] + sql.substring(pos);
			from = start + parameters[index].length();
		}
		SimpleLogger.debug("end parse: "+sql);
		return sql;
	}
}
