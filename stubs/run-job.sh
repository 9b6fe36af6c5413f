#!/usr/bin/env bash
# Stand-in for the scheduler's admin (xxl-job admin): triggers one run of a job handler on the
# program's executor, as the admin does, by POST /run. Usage: stubs/run-job.sh HANDLER [PARAM] [PORT]
set -euo pipefail
HANDLER=$1; PARAM=${2:-}; PORT=${3:-9999}
NOW=$(($(date +%s) * 1000))
curl -s -X POST "http://localhost:$PORT/run" -H 'Content-Type: application/json' \
  -d "{\"jobId\":$RANDOM,\"executorHandler\":\"$HANDLER\",\"executorParams\":\"$PARAM\",\"executorBlockStrategy\":\"SERIAL_EXECUTION\",\"executorTimeout\":0,\"logId\":$RANDOM,\"logDateTime\":$NOW,\"glueType\":\"BEAN\",\"glueSource\":\"\",\"glueUpdatetime\":$NOW,\"broadcastIndex\":0,\"broadcastTotal\":1}"
echo
