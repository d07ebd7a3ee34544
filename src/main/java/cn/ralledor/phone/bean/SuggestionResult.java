/*
 * Pairs a status string with a list of Suggestion results; both stay null until assigned.
 */
package cn.ralledor.phone.bean;

import java.util.List;

public class SuggestionResult {
	public String status;
	public List<Suggestion> results;
}
