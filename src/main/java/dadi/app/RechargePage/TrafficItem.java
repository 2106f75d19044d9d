package dadi.app.RechargePage;

/**
 * One traffic violation row of TrafficAdapter; amounts are in fen.
 */
final class TrafficItem {
  final TrafficAdapter adapter;
  boolean checked;
  int lateFee;
  int principal;
  int paid;
  String plate;
  String id;
  String location;
  String time;
  String info;

  TrafficItem(TrafficAdapter adapter) {
    this.adapter = adapter;
  }
}
