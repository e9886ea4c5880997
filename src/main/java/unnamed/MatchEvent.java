/*
 * Plain data holder for one match's teams, badges, league, start time, display time and live flag.
 */
package unnamed;

/** One match of today's schedule. */
public final class MatchEvent {
    public String homeTeam;
    public String awayTeam;
    public String homeBadge;
    public String awayBadge;
    public String league;
    public long startTime;
    public String timeText;
    public boolean isLive;
}
