import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

//------------------------------------------------
/** class dataMaker: Holds the evolution track of every star offered, read from tracks.dat on the classpath.
 * A star is named by its starMap value, its mass in solar masses times 10. */
class dataMaker {
   /** The masses (times 10) in tracks.dat, in increasing order. */
   public static int[] starMap;
   private static starStage[][] a_s_tracks;

   // The applets' field initializers read starMap before init() calls initialize().
   static {
      initialize();
   }

   /** Reads the tracks anew, so a second call leaves the same tracks. */
   public static void initialize() {
      TreeMap<Integer, ArrayList<starStage>> read = new TreeMap<Integer, ArrayList<starStage>>();
      try (BufferedReader in = new BufferedReader(new InputStreamReader(dataMaker.class.getResourceAsStream("/tracks.dat"), "US-ASCII"))) {
         String line;
         // Rows: mass x 10, age (years), log L, log Teff, log g; in order of age within a mass.
         while ((line = in.readLine()) != null) {
            StringTokenizer st = new StringTokenizer(line);
            if (line.startsWith("#") || !st.hasMoreTokens())
               continue;
            int mass = Integer.parseInt(st.nextToken());
            double age = Double.parseDouble(st.nextToken());
            double logL = Double.parseDouble(st.nextToken());
            double logTef = Double.parseDouble(st.nextToken());
            // The file has no central temperature or density; nothing reads logTc or logrho, so they are 0.
            read.computeIfAbsent(mass, k -> new ArrayList<starStage>())
                .add(new starStage(age, logL, logTef, Double.parseDouble(st.nextToken()), 0, 0));
         }
      } catch (Exception e) {
         throw new RuntimeException("tracks.dat could not be read", e);
      }
      int[] map = new int[read.size()];
      starStage[][] tracks = new starStage[1001][];
      int i = 0;
      for (Map.Entry<Integer, ArrayList<starStage>> e : read.entrySet()) {
         map[i++] = e.getKey();
         tracks[e.getKey()] = e.getValue().toArray(new starStage[0]);
      }
      a_s_tracks = tracks;
      starMap = map;
   }

   public static int getLength(int star) {
      return a_s_tracks[star].length;
   }

   /** @return the stage of that star's track, or null for a stage outside it or a star with no track. */
   public static starStage getData(int star, int stage) {
      starStage[] track = a_s_tracks[star];
      return (track == null || stage < 0 || stage >= track.length) ? null : track[stage];
   }
}
