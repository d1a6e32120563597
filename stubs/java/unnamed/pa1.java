/* Stand-in for the reply a Flutter method channel hands its handler (see MessengerHandle). */
package unnamed;

public class pa1 extends PendingResult {
}
