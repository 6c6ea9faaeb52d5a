package com.cp.escalas.stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the stand-in for the app's server (AppServer): tipo 20, the energy statistics. A request
 * with a consumption (gas spent, rec recovered, not both 0) keeps it for user id under roster esc,
 * material mat, train com, direction sen and the track (pev) and passenger (pep) penalties. Every
 * request answers, for that roster, material, train and direction, 14 Gasta/Recuperada pairs:
 * average, best and worst (the least and the most net energy spent) of the runs without
 * penalties, with the track penalty only, with the passenger penalty only and with both, then the
 * average of all runs and the average of the user's own runs (0 where there is none).
 */
public class EnergyStatistics implements AppServer.Tipo {

    @Override
    public String answer(AppServer server, Map<String, String> fields) {
        String trip = fields.getOrDefault("esc", "") + ":" + fields.getOrDefault("mat", "") + ":"
                + fields.getOrDefault("com", "") + ":" + fields.getOrDefault("sen", "") + ":";
        String id = fields.getOrDefault("id", "");
        int gas = number(fields.get("gas")), rec = number(fields.get("rec"));
        if (gas != 0 || rec != 0) {
            server.store.put("energia:" + trip + server.store.size(), id + "\t" + fields.getOrDefault("pev", "0") + "\t"
                    + fields.getOrDefault("pep", "0") + "\t" + gas + "\t" + rec);
        }
        List<List<int[]>> groups = new ArrayList<>();
        for (int i = 0; i < 6; i++) groups.add(new ArrayList<>());
        for (Map.Entry<String, String> kept : new TreeMap<>(server.store).entrySet()) {
            if (!kept.getKey().startsWith("energia:" + trip)) continue;
            String[] run = kept.getValue().split("\t");
            int[] pair = {Integer.parseInt(run[3]), Integer.parseInt(run[4])};
            groups.get(number(run[1]) + 2 * number(run[2])).add(pair);
            groups.get(4).add(pair);
            if (run[0].equals(id)) groups.get(5).add(pair);
        }
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            List<int[]> runs = groups.get(i);
            body.append(pair(average(runs)));
            int[] best = runs.isEmpty() ? new int[]{0, 0} : runs.get(0), worst = best;
            for (int[] run : runs) {
                if (run[0] - run[1] < best[0] - best[1]) best = run;
                if (run[0] - run[1] > worst[0] - worst[1]) worst = run;
            }
            body.append(pair(best)).append(pair(worst));
        }
        return Tabela.document(body.append(pair(average(groups.get(4)))).append(pair(average(groups.get(5)))));
    }

    private static int[] average(List<int[]> runs) {
        int[] sum = {0, 0};
        for (int[] run : runs) {
            sum[0] += run[0];
            sum[1] += run[1];
        }
        return runs.isEmpty() ? sum : new int[]{sum[0] / runs.size(), sum[1] / runs.size()};
    }

    private static String pair(int[] run) {
        return Tabela.record(new String[]{"Gasta", "Recuperada"}, new String[]{"" + run[0], "" + run[1]});
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
