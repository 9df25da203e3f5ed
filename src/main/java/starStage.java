//------------------------------------------------
/** class starStage: The class where store all data in starStage objects.  It's very simple, just a constructor. */
class starStage {
   public double d_age;   //Age of the star (years) at this stage
   public double d_logL;
   public double d_logTef;    //Effective temperature (surface temp) of star
   public double d_lgrav;
   public double d_logTc;   //Core temperature
   public double d_logrho;

   /**
    * Values are stored as given; the log fields are base 10, since callers undo them with
    * Math.pow(10, ...).
    */
   public starStage(double age, double logL, double logTef, double lgrav, double logTc, double logrho) {
      d_age = age;
      d_logL = logL;
      d_logTef=logTef;
      d_lgrav=lgrav;
      d_logTc=logTc;
      d_logrho=logrho;
   }
}
